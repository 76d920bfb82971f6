/*
 * Shows a dialog across the bottom of the screen where the signed-in user edits the nickname (type
 * 0) or the signature (any other type). onCreate inflates the layout and fills the text from the
 * user stored in SPUtil. The confirm button posts the text to the user-change API, and a 200 reply
 * replaces the stored user and sends a broadcast. Every dismiss, from cancel, a failed request or
 * a success, posts a ChangeNameEvent on the default EventBus.
 */
package com.belvaren.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.modle.UserBean;
import com.belvaren.modle.event.ChangeNameEvent;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.RequestParamsUtils;
import com.belvaren.utils.SPUtil;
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

public class ChangeNameOrSignDialog extends Dialog {
	private Activity activity;
	private HttpUtils httpUtils;
	private SPUtil spu;
	/**
	 * Chooses the field being edited: 0 means nickname, any other value means signature; the
	 * one-argument constructor leaves it at 0.
	 */
	private int type;

	public ChangeNameOrSignDialog(Context context) {
		super(context);
		// The context is cast to Activity, so any other Context throws ClassCastException; the
		// activity is used for the window service, inflation and broadcasts.
		this.activity = (Activity) context;
		this.spu = SPUtil.getInstance();
		this.httpUtils = new HttpUtils();
	}

	public ChangeNameOrSignDialog(Context context, int theme, int type) {
		super(context, theme);
		this.activity = (Activity) context;
		this.spu = SPUtil.getInstance();
		this.httpUtils = new HttpUtils();
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private View view;
	@ViewInject(R.id.changename_title)
	private TextView changename_title;
	@ViewInject(R.id.changname_edit)
	private EditText changname_edit;

	private void init() {

		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		LogUtils.i("width-->" + width);

		view = LayoutInflater.from(activity).inflate(R.layout.dialog_changename, null);
		// Injection must run on the inflated view before the fields are read below, or
		// changename_title and changname_edit stay null.
		ViewUtils.inject(this, view);
		setContentView(view);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// END|BOTTOM gravity plus a width equal to the display width pins the dialog across the
		// bottom of the screen.
		dialogWindow.setGravity(Gravity.END | Gravity.BOTTOM);
		lp.width = width;// 宽度
		dialogWindow.setAttributes(lp);

		// With no stored user, no text is set here and the field starts empty.
		if (spu.getUser() != null) {

			if (type == 0) {
				changename_title.setText("请输入昵称");
				changname_edit.setText(spu.getUser().getNickname());
			} else {
				changename_title.setText("请输入签名");
				changname_edit.setText(spu.getUser().getDesc());
			}
		}

	}

	@OnClick({ R.id.changename_cancel, R.id.changename_confirm })
	private void click(View view) {
		switch (view.getId()) {
		case R.id.changename_cancel:
			dismiss();
			break;
		case R.id.changename_confirm:
			changeName();
			break;
		}
	}

	private void changeName() {
		String str = changname_edit.getText().toString();
		// Empty input sends nothing and only shows a prompt for the field being edited; text made
		// only of spaces is not empty and is sent.
		if (str != null && !"".equals(str)) {
			// Only the one edited field is added to the base parameters, as nickname or desc.
			RequestParams params = RequestParamsUtils.getParams();
			if (type == 0) {
				params.addBodyParameter("nickname", str);
			} else {
				params.addBodyParameter("desc", str);
			}
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://app2.news-portal.example/shenzhen_jhxt/api.php?s=/User/cmsChangeUser", params,
					new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					TUtils.toast("服务器未响应");
					dismiss();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					LogUtils.i("-->" + arg0.result);
					// If obj is null, nothing happens and the dialog stays open.
					JSONObject obj = FjsonUtil.parseObject(arg0.result);
					if (obj != null) {
						// Only code 200 counts as success. The stored user is replaced with the
						// returned data, and the "com.belvaren.cms.user" broadcast lets other screens
						// reload it. Other codes show the server's msg and leave the dialog open.
						if (200 == obj.getIntValue("code")) {
							TUtils.toast("修改成功");
							UserBean user = FjsonUtil.parseObject(obj.getString("data"), UserBean.class);
							spu.setUser(user);
							Intent intent = new Intent();
							intent.setAction("com.belvaren.cms.user");
							activity.sendBroadcast(intent);
							dismiss();
						} else {
							TUtils.toast(obj.getString("msg"));
						}
					}
				}
			});
		} else {
			if (type == 0) {
				TUtils.toast("请输入新的昵称");
			} else {
				TUtils.toast("请输入新的签名");
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();

		// The event goes out after the dialog closes and on every dismiss, so listeners get it
		// even when nothing changed.
		ChangeNameEvent event = new ChangeNameEvent();
		event.setNameChange(true);
		EventBus.getDefault().post(event);
	}

}
