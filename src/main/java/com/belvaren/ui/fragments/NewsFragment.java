/*
 * Builds the news tab's channel strip from the stored choice list when the view is created, and
 * rebuilds it when the channel editor posts a ChannelSortedList. Each channel is a TextView tagged
 * with its tid. Selecting one sets the inherited tid, empties the list and starts a refresh, which
 * loads that channel's first page through NewsListFragment.
 */
package com.belvaren.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaren.modle.NewsChannelBean;
import com.belvaren.modle.event.ChannelSortedList;
import com.belvaren.ui.activity.MyEditColumnActivity;
import com.belvaren.utils.AAnim;
import com.belvaren.utils.db.ChannelListDbTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The news tab: a strip of the chosen channels (tid "0" first) over the chosen channel's news.
 */
public class NewsFragment extends NewsListFragment implements View.OnClickListener {
	@ViewInject(R.id.news_channel_ll)
	private LinearLayout news_channel_ll;
	@ViewInject(R.id.news_lv)
	private PullToRefreshListView news_lv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and removed in onDestroy, so the editor's result arrives even
		// while another screen covers this tab.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news, container, false);
		ViewUtils.inject(this, view);
		setUpList(news_lv);
		setChannels(new ChannelListDbTask(activity).findChoiceList());
		return view;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(ChannelSortedList csl) {
		// The event is delivered on the main thread, so the strip's views can be rebuilt here
		// directly.
		setChannels(csl.getSaveTitleList());
	}

	@OnClick(R.id.news_add_tv)
	private void editChannels(View v) {
		startActivity(new Intent(activity, MyEditColumnActivity.class));
		AAnim.ActivityStartAnimation(activity);
	}

	private void setChannels(List<NewsChannelBean> list) {
		news_channel_ll.removeAllViews();
		// Moves the tid "0" channel to the front of the list in place, so the caller's list
		// changes too. For example, [a, b, 0, c] becomes [0, a, b, c] at i = 2.
		for (int i = 0; i < list.size(); i++) {
			if ("0".equals(list.get(i).getTid())) {
				list.add(0, list.remove(i));
			}
		}
		int pad = getResources().getDimensionPixelSize(R.dimen.channel_padding);
		for (NewsChannelBean ncb : list) {
			TextView tv = new TextView(activity);
			tv.setText(ncb.getCnname());
			tv.setTag(ncb.getTid());
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextColor(getResources().getColorStateList(R.color.channel_text));
			tv.setOnClickListener(this);
			news_channel_ll.addView(tv);
		}
		// The first channel is selected at once; an empty list leaves the strip blank and loads
		// nothing.
		if (!list.isEmpty()) {
			onClick(news_channel_ll.getChildAt(0));
		}
	}

	/** A tap on a channel shows its news. */
	@Override
	public void onClick(View v) {
		for (int i = 0; i < news_channel_ll.getChildCount(); i++) {
			// Only the tapped channel stays selected, which the channel_text colour list can then
			// show.
			news_channel_ll.getChildAt(i).setSelected(news_channel_ll.getChildAt(i) == v);
		}
		tid = (String) v.getTag();
		adapter.clear();
		adapter.notifyDataSetChanged();
		// Starting the refresh calls the pull-down listener set in setUpList, which resets page to
		// 1 and loads the new tid.
		listView.setRefreshing(true);
	}
}
