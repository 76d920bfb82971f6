/*
 * Hosts a ViewPager with one page per chosen video channel, in the order kept in the video channel
 * table. When the view is created and the whole table is empty, the channel list is fetched and
 * saved both as the full list and as the chosen list before the pager is filled. A non-empty table
 * fills the pager from the stored chosen list at once. Later reorders arrive as
 * VideoChannelSortedList events, so the EventBus subscription is held from onCreate to onDestroy.
 */
package com.belvaren.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.adapter.VideoFragmentPagerAdapter;
import com.belvaren.modle.VideoChannelBean;
import com.belvaren.modle.event.VideoChannelSortedList;
import com.belvaren.ui.activity.VideoOrderEditctivity;
import com.belvaren.utils.AAnim;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.TUtils;
import com.belvaren.utils.db.VideoChannelListDbTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The video tab: a page per chosen video channel. The channels are fetched and all chosen while
 * the video channel table is empty.
 */
public class VideoFragment extends BaseFragment {
	@ViewInject(R.id.video_vp)
	private ViewPager video_vp;
	private VideoFragmentPagerAdapter adapter;
	private VideoChannelListDbTask channelTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is paired with the unregister in onDestroy. If either side moves to another
		// lifecycle callback, the bus keeps a reference to a destroyed fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video, container, false);
		ViewUtils.inject(this, view);
		// A new adapter is built each time the view is created, so its selected position starts
		// over.
		adapter = new VideoFragmentPagerAdapter(fm);
		video_vp.setAdapter(adapter);
		// Every page change is passed to the adapter, so the page it treats as selected follows
		// the user's swipes.
		video_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				adapter.setSelectedPosition(position);
			}
		});
		channelTask = new VideoChannelListDbTask(activity);
		List<VideoChannelBean> all = channelTask.findAll();
		// Only an empty full table triggers the fetch, not an empty chosen list. If every channel
		// has been deselected, there is no fetch and the adapter gets that empty chosen list.
		if (all == null || all.isEmpty()) {
			getVideoChannels();
		} else {
			adapter.sortChannel(channelTask.findChoiceList());
		}
		return view;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * The MainThread suffix makes EventBus deliver this on the UI thread, so the adapter can be
	 * changed directly.
	 */
	public void onEventMainThread(VideoChannelSortedList csl) {
		adapter.sortChannel(csl.getSaveTitleList());
	}

	@OnClick(R.id.video_edit_tv)
	private void editChannels(View v) {
		startActivity(new Intent(activity, VideoOrderEditctivity.class));
		AAnim.ActivityStartAnimation(activity);
	}

	private void getVideoChannels() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("siteid", "1");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://app2.portal.example/shenzhen_jhxt/api.php?s=/Type/getVideoTypeList", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
						// A null from either parse, the whole body or its "data" array, ends with
						// the no-data toast and nothing is saved.
						List<VideoChannelBean> list = obj == null ? null : FjsonUtil.parseArray(obj.getString("data"), VideoChannelBean.class);
						if (list == null) {
							TUtils.toast("暂无数据");
							return;
						}
						// Saving under "videocommon" makes the next onCreateView take the stored
						// branch. Marking every fetched channel as chosen fills the pager, which
						// is then read back from the table instead of the raw reply.
						channelTask.saveList(list, "videocommon");
						channelTask.saveChoiceList(list);
						adapter.sortChannel(channelTask.findChoiceList());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						TUtils.toast("服务器未响应");
					}
				});
	}
}
