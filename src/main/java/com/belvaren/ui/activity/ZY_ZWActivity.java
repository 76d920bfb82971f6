/*
 * Shows a topic's image first and then its channel list, both taken from one server response. init
 * reads nid from the launching intent and getInfoFromServer posts it. On code 200 the response's
 * data.second becomes channelList and data.pic becomes pic, and the image fragment is shown.
 * toZWChannelFragment later replaces that fragment with the channel fragment, passing channelList
 * to it.
 */
package com.belvaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.modle.ZY_ZWChannelBean;
import com.belvaren.ui.fragments.ZY_ZWChannelFragment;
import com.belvaren.ui.fragments.ZY_ZwImgFragment;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.RequestParamsUtils;
import com.belvaren.utils.TUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.sznews.aishenzhen.R;

import java.util.ArrayList;

public class ZY_ZWActivity extends SBaseActivity {

	
	private ArrayList<ZY_ZWChannelBean> channelList;
	private String pic;
	/**
	 * nid 专题标识
	 */
	private String nid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zy_zwactivity_layout);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		Intent intent = getIntent();
		// Without an intent no request is sent and no fragment is added.
		if (intent != null) {
			nid = intent.getStringExtra("nid");
			getInfoFromServer();
		}

	}

	private void getInfoFromServer() {
		LogUtils.i("nid-->"+nid);
		// Starts from the shared parameters of RequestParamsUtils and adds nid, which is null when
		// the extra is absent.
		RequestParams params = RequestParamsUtils.getParams();
		params.addBodyParameter("nid", nid);
		httpUtils
				.send(HttpRequest.HttpMethod.POST,
						"http://app2.portal.example/shenzhen/api.php?s=/Subject/getSecondList",
						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								String json = responseInfo.result;
								LogUtils.i("getInfoFromServer-->" + json);
								com.alibaba.fastjson.JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
								if(obj!=null){
									// Only code 200 counts as success; any other code shows the
									// server's msg as a toast, and an unparsable body shows a
									// generic server-error toast.
									if (200 == obj.getIntValue("code")) {
										com.alibaba.fastjson.JSONObject object = obj
												.getJSONObject("data");

										// Kept as an ArrayList because putParcelableArrayList in
										// toZWChannelFragment takes that type.
										channelList = (ArrayList<ZY_ZWChannelBean>) FjsonUtil.parseArray(object.getString("second"),
														ZY_ZWChannelBean.class);
										pic = object.getString("pic");

										toImgFragment();

									} else {
										TUtils.toast(obj.getString("msg"));
									}
								}else{
									TUtils.toast("服务器错误");
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								TUtils.toast("网络连接中断");
							}
						});
	}

	private void toImgFragment() {
		ZY_ZwImgFragment zwimgFm = new ZY_ZwImgFragment();
		Bundle args = new Bundle();
		args.putString("pic", pic);
		zwimgFm.setArguments(args);
		FragmentTransaction ft = fm.beginTransaction();
		// replace removes whatever fragment is currently in zy_zwactivity_fm.
		ft.replace(R.id.zy_zwactivity_fm, zwimgFm);
		ft.commit();
	}
	
	public void toZWChannelFragment(){
		ZY_ZWChannelFragment zwChannelFm = new ZY_ZWChannelFragment();
		Bundle args = new Bundle();
		// channelList is set only by a successful response, so calling this earlier passes null to
		// the fragment.
		args.putParcelableArrayList("channel", channelList);
		zwChannelFm.setArguments(args);
		FragmentTransaction ft = fm.beginTransaction();
		// The slide animations apply to this switch only, not to the first image fragment.
		ft.setCustomAnimations(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		ft.replace(R.id.zy_zwactivity_fm, zwChannelFm);
		ft.commit();
	}

}
