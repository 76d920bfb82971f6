/*
 * Shows an article's page and its comments in one list: the WebView is the list's header, so page
 * and comments scroll together. Comments load when the screen opens and again whenever a
 * CommentRefreshEvent with refresh set arrives, which is why the screen stays registered on the
 * EventBus until it is destroyed. Commenting on the article and replying to a comment both go
 * through toReply, which opens ReplyActivity with a ReplayBean.
 */
package com.belvaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.adapter.CommentAdapter;
import com.belvaren.modle.CommentBean;
import com.belvaren.modle.NewsBean;
import com.belvaren.modle.ReplayBean;
import com.belvaren.modle.UserBean;
import com.belvaren.modle.event.CommentRefreshEvent;
import com.belvaren.utils.AAnim;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.TUtils;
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

/**
 * A news article ("newbean"): its page in a WebView with its comments below, and a button to comment.
 */
public class XF_NewsHtmlDetailActivity extends MBaseActivity {
	@ViewInject(R.id.news_detail_lv)
	private ListView news_detail_lv;
	private WebView webView;
	private CommentAdapter adapter;
	private NewsBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_layout);
		ViewUtils.inject(this);
		bean = (NewsBean) getIntent().getSerializableExtra("newbean");
		webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		// Added before setAdapter, which header views require on older Android versions.
		news_detail_lv.addHeaderView(webView);
		adapter = new CommentAdapter(this, 0);
		adapter.setChildCommentListener(new CommentAdapter.OnlicckChildCommentListener() {
			@Override
			public void clickComment(CommentBean reply) {
				// Tapping a child comment starts a reply to it, keyed by its cid.
				toReply(reply.getCid());
			}
		});
		news_detail_lv.setAdapter(adapter);
		webView.loadUrl(bean.getJson_url());
		EventBus.getDefault().register(this);
		loadComments();
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops events from reaching a finished screen, which the bus would
		// otherwise keep referenced.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(CommentRefreshEvent event) {
		if (event.isRefresh()) {
			loadComments();
		}
	}

	@OnClick({R.id.news_detail_back, R.id.news_detail_comment})
	private void click(View view) {
		if (view.getId() == R.id.news_detail_back) {
			finish();
		} else {
			toReply(null);
		}
	}

	private void toReply(String cid) {
		ReplayBean replay = new ReplayBean();
		UserBean user = spu.getUser();
		// A user who is not logged in gives a null uid; ReplyActivity is opened anyway.
		replay.setUid(user == null ? null : user.getUid());
		replay.setNid(bean.getNid());
		replay.setTid(bean.getTid());
		replay.setType(bean.getType());
		// A null cid makes this a comment on the article itself; a cid makes it a reply to that
		// comment.
		replay.setCid(cid);
		Intent intent = new Intent(this, ReplyActivity.class);
		intent.putExtra("replay", replay);
		// tid is also passed as a separate extra, besides being inside the bean.
		intent.putExtra("tid", bean.getTid());
		startActivity(intent);
		AAnim.ActivityStartAnimation(this);
	}

	private void loadComments() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("nid", bean.getNid());
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://app2.newsportal.example/shenzhen_jhxt/api.php?s=/Comment/getComment",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
						// Only code 200 fills the list. Any other answer, or one that does not
						// parse, leaves the comments unchanged and shows no message.
						if (obj != null && obj.getIntValue("code") == 200) {
							adapter.appendData(FjsonUtil.parseArray(obj.getString("data"), CommentBean.class), true);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Only a failed request shows a message.
						TUtils.toast("网络连接失败");
					}
				});
	}
}
