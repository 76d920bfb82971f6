/*
 * Fetches the forum list each time the view is created and shows it as two linked lists: groups on
 * the left, and on the right the boards of the marked group. A successful fetch fills the left
 * adapter and marks the first group. Tapping a group marks it and shows its boards; tapping a
 * board opens ForumListActivity with the board's id, title and thread types. Both adapters must
 * exist before the request is sent, because the callback writes to them.
 */
package com.belvaren.ui.fragments.forum2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.adapter.Forum2LeftListViewAdapter;
import com.belvaren.adapter.Forum2RightListViewAdapter;
import com.belvaren.modle.ForumListItem;
import com.belvaren.modle.ForumListItem2;
import com.belvaren.ui.activity.ForumListActivity;
import com.belvaren.ui.fragments.BaseFragment;
import com.belvaren.utils.AAnim;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.TUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sznews.aishenzhen.R;

import java.util.List;

/**
 * Forum tab: the forum groups on the left, the picked group's boards on the right; a board opens
 * its thread list.
 */
public class Forum2Fragment extends BaseFragment {
	@ViewInject(R.id.forum2_left_lv)
	private ListView forum2_left_lv;
	@ViewInject(R.id.forum2_right_lv)
	private ListView forum2_right_lv;
	private Forum2LeftListViewAdapter leftAdapter;
	private Forum2RightListViewAdapter rightAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_forum2, container, false);
		ViewUtils.inject(this, root);
		leftAdapter = new Forum2LeftListViewAdapter(activity);
		rightAdapter = new Forum2RightListViewAdapter(activity);
		forum2_left_lv.setAdapter(leftAdapter);
		forum2_right_lv.setAdapter(rightAdapter);
		getForumList();
		return root;
	}

	@OnItemClick(R.id.forum2_left_lv)
	private void onLeftItemClick(AdapterView<?> parent, View view, int position, long id) {
		showGroup(position);
	}

	@OnItemClick(R.id.forum2_right_lv)
	private void onRightItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is cast to ForumListItem2, the board type that the group's getForums list
		// supplies to the right adapter.
		ForumListItem2 board = (ForumListItem2) rightAdapter.getItem(position);
		Intent intent = new Intent(activity, ForumListActivity.class);
		intent.putExtra("fid", board.getFid());
		intent.putExtra("name", board.getTitle());
		// The types go under the "map" key; a board without threadtypes puts a null extra.
		intent.putExtra("map", board.getThreadtypes() == null ? null : board.getThreadtypes().getTypes());
		startActivity(intent);
		AAnim.ActivityStartAnimation(activity);
	}

	/** Marks the group and lists its boards. */
	private void showGroup(int position) {
		leftAdapter.notifyBg(position);
		rightAdapter.appendData(((ForumListItem) leftAdapter.getItem(position)).getForums(), true);
		rightAdapter.notifyDataSetChanged();
	}

	private void getForumList() {
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://bbs.forum-host.example/appapi/t_forum_forumlist.php", null,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						TUtils.toast("获取论坛列表失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
						// A reply counts only if it has code 20000 and a parsable, non-empty
						// "data" array. Every other case, including a body that cannot be parsed,
						// gets the same toast as a network failure.
						List<ForumListItem> groups = obj == null || 20000 != obj.getIntValue("code") ? null
								: FjsonUtil.parseArray(obj.getString("data"), ForumListItem.class);
						if (groups == null || groups.isEmpty()) {
							TUtils.toast("获取论坛列表失败");
							return;
						}
						leftAdapter.appendData(groups, true);
						// Marking group 0 as soon as the data arrives fills the right list right
						// after a successful fetch. Index 0 exists because an empty list returned
						// above.
						showGroup(0);
					}
				});
	}
}
