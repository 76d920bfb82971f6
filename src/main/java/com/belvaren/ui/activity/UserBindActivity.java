/*
 * Links the signed-in user to a forum account, either with an existing username and password or by
 * choosing a nickname only. The "type" extra picks the mode in getMyIntent, which sets flag, the
 * hints and whether the password field shows. The button runs checkData, and only when it passes
 * does UserBind post to one of two endpoints, chosen by the stored user's login type. A code 200
 * reply replaces the stored user, broadcasts a user-change action, sets result 100 and finishes.
 */
package com.belvaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.modle.UserBean;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.MyCommonUtil;
import com.belvaren.utils.StringUtils;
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
import com.sznews.aishenzhen.R;

/*
用户绑定论坛账号
 */
public class UserBindActivity extends MBaseActivity {
	@ViewInject(R.id.lgr_et_phone_id)
	private EditText lgr_et_phone_id;

	@ViewInject(R.id.lgr_et_pwd_id)
	private EditText lgr_et_pwd_id;

	@ViewInject(R.id.lgr_bt_register)
	private Button lgr_bt_register;

	/** The stitle_tv_content. */
	@ViewInject(R.id.stitle_tv_content)
	private TextView stitle_tv_content;// 标题

	private String type;

	/** 绑定方式 , 1已有账户 ,2没有账户 */
	private String flag = "1";
	/** 用户名 */
	private String username = "";
	/** 密码 */
	private String password = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userbind);
		ViewUtils.inject(this);
		getMyIntent();
	}

	private void getMyIntent() {
		// A missing extra gives null, which matches neither branch because equals is called on the
		// literal.
		type = getIntent().getStringExtra("type");
		if ("have".equals(type)) {
			flag = "1";
			lgr_et_phone_id.setHint("用户名");
			lgr_bt_register.setText("绑定");
			stitle_tv_content.setText("绑定示例网帐号");
			lgr_et_pwd_id.setVisibility(View.VISIBLE);

		} else if ("Nohave".equals(type)) {
			flag = "2";
			lgr_et_phone_id.setHint("用户名/昵称");
			lgr_bt_register.setText("完成");
			stitle_tv_content.setText("填写昵称");
			lgr_et_pwd_id.setVisibility(View.GONE);
		}
	}

	@OnClick({ R.id.lgr_bt_register, R.id.stitle_ll_back })
	private void Click(View view) {
		switch (view.getId()) {
		case R.id.stitle_ll_back:
			finish();
			break;
		case R.id.lgr_bt_register:

			// checkData also copies the field texts into username and password, which UserBind
			// then sends, so it has to run first.
			if (checkData(flag)) {
				UserBind(flag);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 验证数据
	 *
	 * @param mflag 绑定方式 , 1已有账户 ,2没有账户
	 * @return true, if successful
	 */
	private boolean checkData(String mflag) {
		// Returns true only when the network is up and the fields the mode needs are non-empty.
		// The first failing check shows one toast and the rest are skipped. A flag other than "1"
		// or "2" returns false with no message.
		boolean b = false;
		username = lgr_et_phone_id.getText().toString();
		password = lgr_et_pwd_id.getText().toString();
		if (!MyCommonUtil.isNetworkConnected(activity)) {
			/** 网络异常 */
			TUtils.toast("网络异常,请检查网络");
		} else if ("1".equals(mflag)) {
			if (StringUtils.isEmpty(username)) {
				TUtils.toast("用户名不能为空");
			} else if (StringUtils.isEmpty(password)) {
				TUtils.toast("密码不能为空");
			} else {
				b = true;
			}
		} else if ("2".equals(mflag)) {
			if (StringUtils.isEmpty(username)) {
				LogUtils.i("username-->" + username);
				LogUtils.i("username-->" + lgr_et_phone_id.getText().toString());

				TUtils.toast("用户名不能为空");
			} else {
				b = true;
			}
		}
		return b;
	}

	private void UserBind(String mflag) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", spu.getUser().getUid());
		params.addBodyParameter("discuzName", username);
		params.addBodyParameter("flag", mflag);
		// The password parameter is sent only for mode "1". Mode "2" sends just the uid, name and
		// flag.
		if ("1".equals(mflag)) {
			params.addBodyParameter("discuzPassword", password);
		}
		String url = "";
		// Login type "1" selects the phone-bind endpoint. Any other value, including null, selects
		// the third-party bind endpoint.
		if ("1".equals(spu.getUser().getLogintype())) {
			url = "http://app.example/api.php?s=/Users/phoneBindDiscuz";
		} else {
			url = "http://app.example/api.php?s=/Users/thirdBindDiscuz";
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						LogUtils.i("login-failed");
						TUtils.toast("网络连接中断");
						disMissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.e("login-success-->" + responseInfo.result);
						// The dialog is dismissed on both the failure and the success path.
						disMissDialog();
						JSONObject object = FjsonUtil.parseObject(responseInfo.result);
						// A reply that does not parse is ignored with no message. A non-200 code
						// shows the server's "msg" text.
						if (object != null) {
							if (200 == object.getIntValue("code")) {
								UserBean user = FjsonUtil.parseObject(
										object.getString("data"), UserBean.class);
								spu.setUser(user);

								// The broadcast action tells listening screens that the user
								// changed, and result code 100 tells the caller the binding
								// succeeded.
								Intent intent = new Intent();
								intent.setAction("com.belvaren.cms.user");
								activity.sendBroadcast(intent);
								activity.setResult(100);
								activity.finish();
								TUtils.toast("登录成功");
							} else {
								TUtils.toast(object.getString("msg"));
							}
						}
					}
				});
	}

}
