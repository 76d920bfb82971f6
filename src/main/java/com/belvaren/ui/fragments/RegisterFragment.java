/*
 * Checks the form locally, then posts the phone number and password to the register endpoint
 * through the inherited HTTP client. On a code 200 reply the returned user is saved with
 * spu.setUser. The flow then branches on the user's status: status "1" moves the host
 * LoginActivity to its next step, and any other status broadcasts the user-changed action and
 * closes the host. Network errors and server errors appear only as toasts.
 */
package com.belvaren.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.modle.UserBean;
import com.belvaren.ui.activity.LoginActivity;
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

/**
 * 注册: phone and password twice; the new user is stored as a login stores it.
 */
public class RegisterFragment extends BaseFragment {
	@ViewInject(R.id.stitle_tv_content)
	private TextView stitle_tv_content;
	@ViewInject(R.id.reg_phone)
	private EditText reg_phone;
	@ViewInject(R.id.reg_pwd)
	private EditText reg_pwd;
	@ViewInject(R.id.reg_pwd2)
	private EditText reg_pwd2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.register_layout, container, false);
		ViewUtils.inject(this, view);
		stitle_tv_content.setText("注册");
		return view;
	}

	@OnClick(R.id.reg_submit)
	private void register(View v) {
		String phone = reg_phone.getText().toString();
		String pwd = reg_pwd.getText().toString();
		// The checks stop at the first failure, in this order: the phone text must be exactly 11
		// characters, the password must be 6 to 12 characters inclusive, and the password must
		// match the second field. For example, a 5-character password shows the length message
		// even when the two fields also differ.
		if (phone.length() != 11) {
			TUtils.toast("请填写11位手机号");
		} else if (pwd.length() < 6 || pwd.length() > 12) {
			TUtils.toast("密码须为6到12位");
		} else if (!pwd.equals(reg_pwd2.getText().toString())) {
			TUtils.toast("俩次密码不一致！");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("username", phone);
			params.addBodyParameter("password", pwd);
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://app.news.example/shenzhen_jhxt/api.php?s=/Users/userRegister", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							TUtils.toast("网络连接中断");
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
							// A body that cannot be parsed ends here with no toast.
							if (obj == null) {
								return;
							}
							if (200 != obj.getIntValue("code")) {
								TUtils.toast(obj.getString("msg"));
								return;
							}
							UserBean user = FjsonUtil.parseObject(obj.getString("data"), UserBean.class);
							spu.setUser(user);
							TUtils.toast("注册成功");
							// Status "1" needs the host to be LoginActivity, whose
							// toRegistFinishFm shows the bind-or-create step. Otherwise the
							// broadcast lets listeners such as the "wo" tab reread the user just
							// stored, and then the host finishes.
							if ("1".equals(user.getStatus())) {
								((LoginActivity) activity).toRegistFinishFm();
							} else {
								activity.sendBroadcast(new Intent("com.belvaren.cms.user"));
								activity.finish();
							}
						}
					});
		}
	}

	@OnClick(R.id.stitle_iv_return)
	private void back(View v) {
		activity.onBackPressed();
	}
}
