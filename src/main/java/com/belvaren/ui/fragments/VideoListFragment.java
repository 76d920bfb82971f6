/*
 * Extends the news list with a channel tid taken from the "bean" argument, and delays the first
 * load until it is needed. A load is a pull-to-refresh started in code, and the loaded flag limits
 * it to once per view: at view creation if the page is flagged or visible, otherwise on the first
 * later visibility hint.
 */
package com.belvaren.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvaren.modle.VideoChannelBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * One page of the video tab: its channel's items. The page flagged by setIsNeedRefresh loads at
 * once, the others when first shown.
 */
public class VideoListFragment extends NewsListFragment {
	private String title;
	private boolean isNeedRefresh;
	private boolean loaded;

	public static VideoListFragment newInstance(int index, VideoChannelBean bean) {
		VideoListFragment f = new VideoListFragment();
		Bundle args = new Bundle();
		args.putSerializable("bean", bean);
		f.setArguments(args);
		return f;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIsNeedRefresh() {
		isNeedRefresh = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tid = ((VideoChannelBean) getArguments().getSerializable("bean")).getTid();
		setUpList(new PullToRefreshListView(activity, null));
		// The flag is reset here because a recreated view needs its own first load.
		loaded = false;
		if (isNeedRefresh || getUserVisibleHint()) {
			load();
		}
		return listView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// getView() is null when a hint arrives before onCreateView; in that case the
		// getUserVisibleHint check in onCreateView starts the load.
		if (isVisibleToUser && getView() != null && !loaded) {
			load();
		}
	}

	private void load() {
		loaded = true;
		listView.setRefreshing(true);
	}
}
