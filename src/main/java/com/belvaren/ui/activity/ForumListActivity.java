/*
 * Lists the threads of one forum board in a pull-to-refresh list, paging through a POST endpoint
 * 20 rows at a time. Board id, title and thread types arrive in the starting Intent. A delayed
 * setRefreshing starts the first load, pull-down reloads page 1 and pull-up asks for the next
 * page. getServeInfo shares currentpage and mFlagRefresh with these listeners and turns pull-up on
 * only after a full page arrives. Tapping a row opens the thread by tid, and the post button opens
 * the new-thread screen, or the login screen when no user is signed in.
 */
package com.belvaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvaren.adapter.ForumListAdapter;
import com.belvaren.modle.forum.Bean;
import com.belvaren.modle.forum.ForumTitleListBean;
import com.belvaren.ui.fragments.forum.ForumNewThreadActivity;
import com.belvaren.ui.fragments.forum.ForumWebviewActivity;
import com.belvaren.utils.AAnim;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.TUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sznews.aishenzhen.R;

import java.util.ArrayList;
import java.util.List;

/** 
 * 功能：论坛列表页面
 *   
 */

public class ForumListActivity extends MBaseActivity {
	@ViewInject(R.id.forum_list_back)
	private LinearLayout forum_list_back;		
	@ViewInject(R.id.forum_list_title_content)
	private TextView forum_list_title_content;
	@ViewInject(R.id.forum_list_comment)
	private LinearLayout forum_list_comment;
	@ViewInject(R.id.forum_listview)
	private PullToRefreshListView forum_listview;
	
	/**
	 * True when the current request came from a pull-down reload, false for a pull-up page; the
	 * handlers read it to decide whether to undo a page increment.
	 */
	private boolean mFlagRefresh;
	private String fid;
	private String name;
	/**
	 * A response with at least this many rows is taken as a sign that more pages may follow.
	 */
	private int pagesize = 20;
	private int currentpage =1;
	private ForumListAdapter forumListAdapter;
	private ArrayList<Bean.Sec.ThreadType.Type> types;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_list);
		ViewUtils.inject(this);
		getIntents();
		init();
	}
	
	/**
	 * 
	 * 功能：获取传来的Intent
	 */
	
	private void getIntents(){
		fid = getIntent().getStringExtra("fid");
		name = getIntent().getStringExtra("name");
		// The thread types arrive under the key "map" and are passed on unchanged to the
		// new-thread screen.
		types= (ArrayList<Bean.Sec.ThreadType.Type>) getIntent().getSerializableExtra(
				"map");
	}

	private void init() {
		forum_list_title_content.setText(name);
		// Starts with pull-down only; getServeInfo turns pull-up on once a page comes back full.
		forum_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		forumListAdapter= new ForumListAdapter(this);
		forum_listview.setAdapter(forumListAdapter);
		forum_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				mFlagRefresh = true;
				currentpage = 1;
				getServeInfo();
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				mFlagRefresh = false;
				// The page is advanced before the request; if that request fails, the handlers
				// step it back, e.g. 3 returns to 2.
				currentpage++;
				getServeInfo();
				
			}
		});
		refresh();
	}
	
	/**
	 * 
	 * 功能：刷新表头
	 */
	private void refresh(){
		// After one second the list enters the refreshing state, which runs the pull-down listener
		// and loads page 1.
		forum_listview.postDelayed(new Runnable() {

			@Override
			public void run() {
				forum_listview.setRefreshing(true);
			}
		}, 1000);
	}
	
	
	
	@OnClick({ R.id.forum_list_back, R.id.forum_list_comment })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forum_list_back:
			onBackPressed();
			break;
		case R.id.forum_list_comment:
			// Posting needs a signed-in user; otherwise the login screen opens, and the board id
			// and thread types are sent only when a user exists.
			if (spu.getUser() == null) {
				TUtils.toast("请先登录");
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				AAnim.ActivityStartAnimation(this);
			} else {
				Intent mIntent = new Intent();
				mIntent.putExtra("fid", fid);
				mIntent.putExtra("map", types);
				mIntent.setClass(this, ForumNewThreadActivity.class);
				startActivity(mIntent);
				AAnim.ActivityStartAnimation(this);
			}
			break;
		default:
			break;
		}
	}
	
	@OnItemClick(R.id.forum_listview)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the list's pull-to-refresh header row, so position 1 maps to adapter
		// item 0.
		ForumTitleListBean forumListBean = (ForumTitleListBean) forumListAdapter
				.getItem(position-1);
		Intent mIntent = new Intent();
		mIntent.putExtra("tid", forumListBean.getTid());
		mIntent.setClass(this, ForumWebviewActivity.class);
		startActivity(mIntent);
		AAnim.ActivityStartAnimation(this);
	}
	



	private void getServeInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fid", fid);
		params.addBodyParameter("page", "" + currentpage);
		params.addBodyParameter("pagesize", "" + pagesize);
		LogUtils.i("fid---->"+fid+
				 "page---->"+currentpage+
				 "pagesize"+pagesize);

		httpUtils.send(HttpRequest.HttpMethod.POST, "http://bbs.forum-host.example/appapi/t_forum_postlist.php", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						LogUtils.i("votelist failed!");
						forum_listview.onRefreshComplete();
						// Only a failed pull-up undoes its page increment; a failed reload stays
						// on page 1. Pull-up is then off until a full page arrives.
						if (!mFlagRefresh) {
							currentpage--;
						}
						forum_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("mForumtitle-->" + responseInfo.result);
						forum_listview.onRefreshComplete();
						JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
						if (obj != null) {
							// Only code 20000 counts as success for this endpoint.
							if (20000 == obj.getIntValue("code")) {
								List<ForumTitleListBean> mlist = FjsonUtil.parseArray(
										obj.getString("data"), ForumTitleListBean.class);
								if (mlist != null) {
									// mFlagRefresh tells the adapter whether these rows answer a
									// reload or a next-page request.
									forumListAdapter.appendData(mlist, mFlagRefresh);
									forumListAdapter.notifyDataSetChanged();
									// A full page, e.g. 20 rows for pagesize 20, enables pull-up;
									// a shorter one, e.g. 13 rows, leaves pull-down only.
									if (mlist.size() >= pagesize) {
										LogUtils.i("both");
										forum_listview.setMode(PullToRefreshBase.Mode.BOTH);
									} else {
										LogUtils.i("PULL_FROM_START");
										forum_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									}
								}
							} else {
								TUtils.toast("获取列表信息失败--不是20000");
								if (!mFlagRefresh) {
									currentpage--;
								}
							}
						} else if (!mFlagRefresh) {
							currentpage--;
						}
					}
				});
	}

}
