/*
 * Creates one ZY_WebviewFragment per channel in the constructor, each given a url argument ending
 * in that channel's column id, and titles each page with the channel name. Fragments are added in
 * channelList order, so getPageTitle reads the name at the same position.
 */
package com.belvaren.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.belvaren.modle.ZY_ZWChannelBean;
import com.belvaren.ui.fragments.ZY_WebviewFragment;

import java.util.ArrayList;

public class ZY_ZWChannelAdapter extends FragmentVPAdapter<ZY_WebviewFragment> {
	private ArrayList<ZY_ZWChannelBean> channelList;

	public ZY_ZWChannelAdapter(FragmentManager fm,
			ArrayList<ZY_ZWChannelBean> channelList) {
		super(fm);
		this.channelList = channelList;
		for (ZY_ZWChannelBean cb : this.channelList) {
			String url = "http://app.portal.example/city/api.php?s=/Subject/getThirdList/columnid/" + cb.getColumnid();
			ZY_WebviewFragment fragment = new ZY_WebviewFragment();
			Bundle args = new Bundle();
			args.putString("url", url);
			fragment.setArguments(args);
			fragments.add(fragment);
		}

	}

	@Override
	public CharSequence getPageTitle(int position) {
		ZY_ZWChannelBean cb = channelList.get(position);
		return cb.getName();
	}

}
