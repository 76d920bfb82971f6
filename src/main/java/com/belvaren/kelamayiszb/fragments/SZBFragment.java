/*
 * Shows one newspaper edition as three tabs, each backed by a child fragment, and finds the newest
 * issue date for that edition. The edition arrives as the "node" argument. A POST request asks the
 * server for the issue dates of the current month. When a month has none, it asks again for
 * earlier months until an issue is found or the year runs out. The newest date is broadcast as a
 * DateEvent on the EventBus, which this fragment also receives. Tab clicks swap the visible child
 * fragment through hide, show and add transactions keyed by class-name tags.
 */
package com.belvaren.kelamayiszb.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.kelamayiszb.bean.NewsPaperNode;
import com.belvaren.kelamayiszb.event.DateEvent;
import com.belvaren.ui.fragments.BaseFragment;
import com.belvaren.utils.CalendarUtil;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.TUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SZBFragment extends BaseFragment {
	@ViewInject(R.id.szb_ll)
	private LinearLayout szb_ll;
	@ViewInject(R.id.szb_tv_banmian)
	private TextView szb_tv_banmian;
	@ViewInject(R.id.szb_tv_wangqi)
	private TextView szb_tv_wangqi;
	@ViewInject(R.id.szb_tv_xinwen)
	private TextView szb_tv_xinwen;
	/**
	 * One instance of each child fragment is created per view and reused for the life of the view.
	 * Switching tabs hides and shows these instances and never recreates them.
	 */
	private BanmianFragment banmianFg;
	private WangqiFragment wangqiFg;
	private XinwenFragment xinwenFg;
	/**
	 * Tracks which child fragment is visible. changeFragment and onback both compare against this
	 * reference.
	 */
	private Fragment currentFg;
	/**
	 * Holds the date last taken from the server. onEventMainThread compares incoming dates against
	 * it to tell this fragment's own broadcast apart from a different date chosen elsewhere.
	 */
	private String currentDate;
	/**
	 * Offset passed to CalendarUtil.getLastYearMonth on each fallback request. It starts at 1 and
	 * grows by one after each step back, so successive tries go one month further back.
	 */
	private int lastMonth=1;//查询上个月12月的报纸，上上个月11月报纸等，依次往前查询
	 
	/**
	 * Starts as today in "yyyy-MM-dd" form. It is replaced by the newest issue date from the
	 * server, or by any DateEvent received.
	 */
	public String date;
	public NewsPaperNode node;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.szb_layout, container, false);
		ViewUtils.inject(this, view);
		// This registration must be balanced by the unregister in onDestroyView.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		date = CalendarUtil.getToday("yyyy-MM-dd");
		// getArguments() must contain "node". If that value is null, getDateInfo sends no request
		// and date stays at today.
		node = (NewsPaperNode) getArguments().get("node");
		// fm is the inherited manager field. It is set to the child manager here, so all tab
		// fragments live inside this fragment's R.id.container.
		fm = getChildFragmentManager();
		banmianFg = new BanmianFragment();
		xinwenFg = new XinwenFragment();
		wangqiFg = new WangqiFragment();
		FragmentTransaction ft = fm.beginTransaction();
		// The tag is the class's toString(), the same key changeFragment looks up. This is why
		// switching back to this tab later finds and shows this instance instead of adding a
		// second one.
		ft.replace(R.id.container, wangqiFg, wangqiFg.getClass().toString());
		ft.commit();
		currentFg = wangqiFg;
		// Black marks the selected tab and white marks the others, so the tab shown first is
		// highlighted at start.
		szb_tv_wangqi.setTextColor(0xff000000);
		// An empty string tells getDateInfo to use the current month taken from date.
		getDateInfo("");//获取最新的一期时间
	}

	public NewsPaperNode getNode() {
		return node;
	}

	public void setNode(NewsPaperNode node) {
		this.node = node;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * EventBus calls this on the main thread for every DateEvent, including the one this fragment
	 * posts itself. That self-posted event carries a date equal to currentDate, so it changes no
	 * colors.
	 */
	public void onEventMainThread(DateEvent event) {
		date = event.getDate();
		if (date != null) {
			if (!date.equals(currentDate)) {
				szb_tv_wangqi.setTextColor(0xff000000);
			}
		}
		;
	}

	/**
	 * ViewUtils.inject in onCreateView binds this method to the three tab views. All three are
	 * reset to white first, so exactly one tab ends up black.
	 */
	@OnClick({ R.id.szb_tv_banmian, R.id.szb_tv_xinwen, R.id.szb_tv_wangqi })
	private void onclick(View view) {
		LogUtils.i("group");
		szb_tv_wangqi.setTextColor(0xffffffff);
		szb_tv_xinwen.setTextColor(0xffffffff);
		szb_tv_banmian.setTextColor(0xffffffff);
		switch (view.getId()) {
		case R.id.szb_tv_xinwen:
			LogUtils.i("xinwen");
			changeFragment(currentFg, xinwenFg);
			szb_tv_xinwen.setTextColor(0xff000000);
			break;
		case R.id.szb_tv_wangqi:
			LogUtils.i("wangqi");
			changeFragment(currentFg, wangqiFg);
			szb_tv_wangqi.setTextColor(0xff000000);
			break;
		// Any other id, which here can only be the banmian tab, falls through to the default
		// branch.
		default:
			LogUtils.i("banmian");
			changeFragment(currentFg, banmianFg);
			szb_tv_banmian.setTextColor(0xff000000);
			break;
		}

	}

	// 切换Fragment
	public void changeFragment(Fragment oldFragment, Fragment newFragment) {
		// Compares against currentFg, not oldFragment. Callers pass currentFg as oldFragment, so
		// the two agree, and clicking the active tab does nothing.
		if (currentFg == newFragment) {
			LogUtils.i("this");
		} else {
			Fragment f = fm.findFragmentByTag(newFragment.getClass().toString());// 根据tag查找出fragment
			FragmentTransaction ft = fm.beginTransaction();
			// A fragment not yet in the manager is added with its class-name tag on top of the
			// hidden old one. Later switches find it by tag and only toggle visibility, which
			// keeps each child's state alive.
			if (f == null) {
				LogUtils.i("new-->" + newFragment.getClass().toString());
				ft.hide(oldFragment);
				ft.add(R.id.container, newFragment, newFragment.getClass().toString());

			} else {
				LogUtils.i("old-->" + oldFragment.getClass().toString() + "\nnew-->" + newFragment.getClass().toString());
				ft.hide(oldFragment).show(newFragment);
			}
			ft.commit();
			// currentFg is updated only after the commit has been queued, so the next call hides
			// the right fragment.
			currentFg = newFragment;
		}
	}

	/**
	 * 获取时间
	 */
	private void getDateInfo(String month) {
		String smonth;
		if ("".equals(month)) {
			// Removing the last three characters turns "yyyy-MM-dd" into "yyyy-MM", the month form
			// sent as "ym".
			smonth = date.substring(0, date.length() - 3);
		} else {
			smonth = month;
		}
		if (node != null) {
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("nodeid", node.getNodeid());
			params.addBodyParameter("ym", smonth);
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/shenzhen/api.php?s=/Newspaper/getDate", params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String json= responseInfo.result;
							LogUtils.i("getDateInfo-->"+json);
							JSONObject obj=FjsonUtil.parseObject(responseInfo.result);
							if(obj!=null){
								// Code 200 means the month has issues, and "data" is parsed as a
								// list of date strings. Any other code counts as an empty month
								// and triggers the fallback branch below.
								if (200 == obj.getIntValue("code")) {
									List<String> sList=FjsonUtil.parseArray(obj.getString("data"), String.class);
									// The last element is taken as the newest issue. An event is
									// posted only when there is one and it differs from date.
									if (sList != null && sList.size() > 0 && !date.equals(sList.get(sList.size()-1))) {
										date = sList.get(sList.size()-1);
										// currentDate is set equal to date before posting, so this
										// fragment's own event handler sees no change.
										currentDate = date;
										DateEvent de1 = new DateEvent();
										de1.setDate(date);
										EventBus.getDefault().post(de1);
										TUtils.toast("最新一期为" + date);
									}
								} else {
									// As an example, with lastMonth at 1 the request is retried
									// for the month getLastYearMonth(1) returns, and lastMonth
									// becomes 2. If that month is also empty, the next retry uses
									// getLastYearMonth(2). The increment runs before the
									// asynchronous reply arrives, so the next fallback sees the
									// new value.
									String lastMonthStr= CalendarUtil.getLastYearMonth(lastMonth);
									if("error".equals(lastMonthStr)){
										//今年没有上一期的报纸了
										TUtils.toast("今年没有报纸");
									}else{
										getDateInfo(lastMonthStr);//今年没有这个月的报纸，回到今年的上个月查询
										lastMonth++;
									}
								}
							}else{
								// A null parse result means the body was not valid JSON. In that
								// case no month fallback happens.
								TUtils.toast("服务器错误");
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							TUtils.toast("网络连接中断");
						}
					});
		}
	}
	/** 返回键 拦截 */
	public boolean onback() {
		// Only the banmian and xinwen children are asked whether they handle back. When the wangqi
		// tab is showing, this returns false, and the caller must handle the back key itself.
		boolean onback=false;
		if(currentFg==banmianFg&&banmianFg!=null){
			LogUtils.i("banmianFg");
			onback=banmianFg.onback();
		}else if(currentFg==xinwenFg&&xinwenFg!=null){
			LogUtils.i("xinwenFg");
			onback=xinwenFg.onback();
		}
		return onback;
	}
	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
}
