/*
 * Loads one channel's news page by page. setUpList wires a list, its adapter and the pull
 * listeners, and getNewsData posts tid, page and a page size of 15 to the portal. Pull-down
 * reloads page 1, pull-up asks for the next page, and pull-up is allowed only after a full page
 * comes back. tid, page and isRefresh are shared between the listeners and the answer callbacks,
 * so a subclass sets tid before it starts a refresh.
 */
package com.belvaren.ui.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.adapter.SearchItemListViewAdapter;
import com.belvaren.modle.NewsBean;
import com.belvaren.ui.activity.HtmlActivity;
import com.belvaren.ui.activity.NewsAlbumActivity;
import com.belvaren.ui.activity.XF_NewsHtmlDetailActivity;
import com.belvaren.ui.activity.ZhuanTiActivity;
import com.belvaren.utils.AAnim;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.RequestParamsUtils;
import com.belvaren.utils.TUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sznews.aishenzhen.R;

import java.util.List;

/**
 * The news of one channel (tid) in a pull-to-refresh list, paged like search; a tapped row opens
 * the screen for its rtype. Shared by the news tab and the video pages.
 */
public class NewsListFragment extends BaseFragment {
	private static final int pageSize = 15;
	protected PullToRefreshListView listView;
	protected SearchItemListViewAdapter adapter;
	protected String tid;
	/**
	 * True for a first-page reload and false for a load-more; it is passed to appendData and read
	 * by failed.
	 */
	private boolean isRefresh;
	/**
	 * The page last asked for, starting at 1.
	 */
	private int page = 1;

	protected void setUpList(PullToRefreshListView lv) {
		listView = lv;
		adapter = new SearchItemListViewAdapter(activity);
		lv.setAdapter(adapter);
		// Starts with pull-down only; pull-up is enabled once a full page comes back.
		lv.setMode(Mode.PULL_FROM_START);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				page = 1;
				getNewsData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = false;
				page++;
				getNewsData();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one for the header row that the pull-to-refresh list puts before the
				// first item.
				NewsBean nb = (NewsBean) adapter.getItem(position - 1);
				String rtype = nb.getRtype();
				Class<?> screen;
				// rtype picks the screen: 1, 5 and 6 open an article with comments, 2 an album, 3
				// and 7 a plain web page, and 4 a special topic. Any other value does nothing.
				if ("1".equals(rtype) || "5".equals(rtype) || "6".equals(rtype)) {
					screen = XF_NewsHtmlDetailActivity.class;
				} else if ("2".equals(rtype)) {
					screen = NewsAlbumActivity.class;
				} else if ("3".equals(rtype) || "7".equals(rtype)) {
					screen = HtmlActivity.class;
				} else if ("4".equals(rtype)) {
					screen = ZhuanTiActivity.class;
				} else {
					return;
				}
				TextView title = (TextView) view.findViewById(R.id.newsitem_title);
				if (title != null) {
					// Greys the tapped row's title.
					title.setTextColor(getResources().getColor(R.color.grey_font));
				}
				Intent intent = new Intent(activity, screen);
				intent.putExtra("newbean", nb);
				intent.putExtra("from", "newsitem");
				activity.startActivity(intent);
				AAnim.ActivityStartAnimation(activity);
			}
		});
	}

	private void getNewsData() {
		// an answer for a channel that is no longer shown is dropped
		final String forTid = tid;
		RequestParams params = RequestParamsUtils.getParams();
		params.addBodyParameter("siteid", "1");
		params.addBodyParameter("tid", tid);
		params.addBodyParameter("Page", page + "");
		params.addBodyParameter("PageSize", pageSize + "");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://app2.newsportal.example/shenzhen_jhxt/api.php?s=/News/getNewsList", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// If another channel was chosen in the meantime, the newer request ends
						// the refresh, so this answer returns without touching the list.
						if (!TextUtils.equals(forTid, tid)) {
							return;
						}
						listView.onRefreshComplete();
						JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
						if (obj != null && 200 == obj.getIntValue("code")) {
							List<NewsBean> l = FjsonUtil.parseArray(obj.getString("data"), NewsBean.class);
							adapter.appendData(l, isRefresh);
							adapter.notifyDataSetChanged();
							// A short or empty page ends paging. For example, 15 rows allow
							// pull-up, while 9 rows or none do not.
							listView.setMode(l == null || l.size() < pageSize ? Mode.PULL_FROM_START : Mode.BOTH);
						} else {
							// An answer that does not parse shows a fixed no-data message;
							// otherwise the portal's msg is shown.
							TUtils.toast(obj == null ? "暂无数据" : obj.getString("msg"));
							failed();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (!TextUtils.equals(forTid, tid)) {
							return;
						}
						TUtils.toast("服务器未响应");
						listView.onRefreshComplete();
						failed();
					}
				});
	}

	private void failed() {
		if (!isRefresh) {
			// A failed load-more gives back its page number so the next pull-up asks for it again.
			// For example, if page 3 fails, page drops back to 2 and the retry requests 3.
			page--;
		}
		// After any failure only pull-down is allowed until a full page loads.
		listView.setMode(Mode.PULL_FROM_START);
	}
}
