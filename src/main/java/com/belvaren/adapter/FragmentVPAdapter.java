/*
 * Backs a ViewPager with a caller-supplied list of fragments. getItem and getCount read that list
 * directly, and setFragments swaps in a new list and tells the pager to refresh.
 */
package com.belvaren.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter over a list of fragments.
 */
public class FragmentVPAdapter<T extends Fragment> extends FragmentPagerAdapter {
	protected FragmentManager fm;
	protected List<T> fragments = new ArrayList<T>();

	public FragmentVPAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	/**
	 * Keeps the caller's list object itself rather than a copy, so later edits to that list appear
	 * once notifyDataSetChanged runs again.
	 */
	public void setFragments(List<T> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
