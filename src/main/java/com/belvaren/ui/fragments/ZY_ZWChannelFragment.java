/*
 * Inflates a layout whose root must be the ViewPager itself, as the cast requires. The pager gets
 * an adapter built from the "channel" parcelable list and the inherited fm.
 */
package com.belvaren.ui.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvaren.adapter.ZY_ZWChannelAdapter;
import com.belvaren.modle.ZY_ZWChannelBean;
import com.sznews.aishenzhen.R;

/**
 * The special topic's columns ("channel"): a pager with one titled web page per column.
 */
public class ZY_ZWChannelFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewPager pager = (ViewPager) inflater.inflate(R.layout.zy_zwchannel_fragment, container, false);
		// If the "channel" argument is missing, the adapter receives null.
		pager.setAdapter(new ZY_ZWChannelAdapter(fm, getArguments().<ZY_ZWChannelBean>getParcelableArrayList("channel")));
		return pager;
	}
}
