/*
 * Holds one VideoListFragment per video channel for a ViewPager. sortChannel removes the current
 * fragments through the inherited FragmentManager and builds a fresh list from the channel beans,
 * marking the one at selectedPosition for refresh, so setSelectedPosition only takes effect if it
 * is called before sortChannel. Because getItemPosition returns POSITION_NONE, the pager rebuilds
 * every page after the list changes.
 */
package com.belvaren.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;

import com.belvaren.modle.VideoChannelBean;
import com.belvaren.ui.fragments.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoFragmentPagerAdapter extends
		FragmentVPAdapter<VideoListFragment> {

	private int selectedPosition = 0;

	public VideoFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setSelectedPosition(int mselectedPosition) {
		this.selectedPosition = mselectedPosition;
	}

	/**
	 * 初始化频道里的内容
	 */
	public void sortChannel(List<VideoChannelBean> saveTitleList) {
		FragmentTransaction ft = fm.beginTransaction();

		for (Fragment entry : fragments) {
			ft.remove(entry);
		}
		ft.commit();
		// Runs the removals now, so the old fragments are detached before setFragments replaces
		// the list.
		fm.executePendingTransactions();

		List<VideoListFragment> list = new ArrayList<VideoListFragment>();

		for (int i = 0; i < saveTitleList.size(); i++) {
			VideoChannelBean ncb = saveTitleList.get(i);
			VideoListFragment nif = VideoListFragment.newInstance(i, ncb);
			nif.setTitle(ncb.getCnname());
			if (i == selectedPosition) {
				nif.setIsNeedRefresh();
			}
			list.add(nif);
		}
		setFragments(list);
	}

	// Item发生改变，这个方法会调用
	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		VideoListFragment frag = fragments.get(position);
		return frag.getTitle();
	}
}
