/*
 * Loads a server list of tip items fifteen at a time into a two-way pull-to-refresh list. Pulling
 * down asks load for page 1, and pulling up asks for the page after the last one that loaded.
 * load's callback stops the spinner, then either replaces the adapter's rows (page 1) or appends
 * to them. The page counter moves only on a successful answer.
 */
package com.belvaren.ui.fragments.tsbl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.adapter.ZY_TsblAdapter;
import com.belvaren.modle.ZY_TsblBean;
import com.belvaren.ui.fragments.BaseFragment;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.RequestParamsUtils;
import com.belvaren.utils.TUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sznews.aishenzhen.R;

/**
 * A page of tips; with type "my" the stored user's own. Pull down reloads, pull up loads the next
 * page, and the list reloads whenever its page comes into view.
 */
public class Tsbl_listFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.tsbl_list)
	private PullToRefreshListView tsbl_list;
	private ZY_TsblAdapter adapter;
	/**
	 * The last page whose answer had code 200; it starts at 1, so the first pull up asks for page
	 * 2, and a failed or rejected answer leaves it unchanged for a retry.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tsbl_list_layout, container, false);
		ViewUtils.inject(this, view);
		adapter = new ZY_TsblAdapter(activity);
		tsbl_list.setAdapter(adapter);
		// BOTH turns on pull down and pull up, which arrive at the two listener methods below.
		tsbl_list.setMode(PullToRefreshBase.Mode.BOTH);
		tsbl_list.setOnRefreshListener(this);
		// Puts the list into its refreshing state at once, so the first page is requested without
		// a user pull.
		tsbl_list.setRefreshing(true);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before onCreateView has injected the list, hence the null check.
		if (isVisibleToUser && tsbl_list != null) {
			tsbl_list.setRefreshing(true);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		load(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: with page at 3 this requests 4, and page becomes 4 only if that answer has code
		// 200.
		load(page + 1);
	}

	private void load(final int p) {
		RequestParams params = RequestParamsUtils.getParams();
		// Needs arguments holding "type"; the params already carry the logged-in uid when there is
		// one.
		params.addBodyParameter("type", getArguments().getString("type"));
		params.addBodyParameter("Page", String.valueOf(p));
		params.addBodyParameter("PageSize", "15");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.news.example/shenzhen_jhxt/api.php?s=/Tsbl/getList",
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						tsbl_list.onRefreshComplete();
						TUtils.toast("网络连接中断");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Stopped before parsing, so an unreadable or rejected body still ends the
						// spinner.
						tsbl_list.onRefreshComplete();
						JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
						if (obj == null) {
							return;
						}
						if (200 == obj.getIntValue("code")) {
							page = p;
							// p == 1 tells the adapter to replace its rows rather than append, so
							// a pull down drops the older pages.
							adapter.appendData(FjsonUtil.parseArray(obj.getString("data"), ZY_TsblBean.class), p == 1);
							adapter.notifyDataSetChanged();
						} else {
							TUtils.toast(obj.getString("msg"));
						}
					}
				});
	}
}
