/*
 * Collects a tip form and posts it, with one file part per picked picture. The chosen paths arrive
 * as an ArrayList<String> EventBus event, so the bus subscription lasts from onCreateView to
 * onDestroyView. Submitting first requires a stored user and sends a guest to LoginActivity, then
 * requires non-empty title, place and content. A code 200 reply clears the form and the picture
 * list; the server's message is toasted for every reply that parses.
 */
package com.belvaren.ui.fragments.tsbl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.ui.activity.LoginActivity;
import com.belvaren.ui.fragments.BaseFragment;
import com.belvaren.utils.AAnim;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.RequestParamsUtils;
import com.belvaren.utils.StringUtils;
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

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 我要爆料: kind (投诉 "1" or 报料 "2"), title, place, content and picked pictures, sent for the stored user.
 */
public class Tsbl_blfragment extends BaseFragment {
	@ViewInject(R.id.tsbl_bl_kind)
	private RadioGroup tsbl_bl_kind;
	@ViewInject(R.id.tsbl_bl_title)
	private EditText tsbl_bl_title;
	@ViewInject(R.id.tsbl_bl_place)
	private EditText tsbl_bl_place;
	@ViewInject(R.id.tsbl_bl_content)
	private EditText tsbl_bl_content;
	@ViewInject(R.id.tsbl_bl_pic)
	private Button tsbl_bl_pic;
	/** The picked pictures' paths, sent with the tip as files. */
	private ArrayList<String> pics = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tsbl_bl_layout, container, false);
		ViewUtils.inject(this, view);
		// The subscription is tied to the view because the handler writes to the picture button,
		// which belongs to this view.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/** The picker is started by the activity, so that TSBL_Activity gets its result (request code 2). */
	@OnClick(R.id.tsbl_bl_pic)
	private void pickPictures(View v) {
		activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class), 2);
	}

	/** The picked paths, as TSBL_Activity posts them. */
	public void onEventMainThread(ArrayList<String> paths) {
		// Each pick replaces the earlier list instead of adding to it. For example, three paths
		// set the label to show 3.
		pics = paths;
		tsbl_bl_pic.setText(paths.isEmpty() ? "添加图片" : "添加图片（已选" + paths.size() + "张）");
	}

	@OnClick(R.id.tsbl_bl_submit)
	private void submit(View v) {
		String title = tsbl_bl_title.getText().toString();
		String place = tsbl_bl_place.getText().toString();
		String content = tsbl_bl_content.getText().toString();
		// The login check comes first, so a guest is sent to log in even when the form is empty.
		if (spu.getUser() == null) {
			TUtils.toast("请先登录");
			startActivity(new Intent(activity, LoginActivity.class));
			AAnim.ActivityStartAnimation(activity);
		} else if (StringUtils.isEmpty(title)) {
			TUtils.toast("请输入标题");
		} else if (StringUtils.isEmpty(place)) {
			TUtils.toast("请输入地点");
		} else if (StringUtils.isEmpty(content)) {
			TUtils.toast("请输入内容");
		} else {
			RequestParams params = RequestParamsUtils.getParams();
			// Only tsbl_bl_bl maps to "2". Any other state, including none checked (-1), sends
			// "1".
			params.addBodyParameter("type", tsbl_bl_kind.getCheckedRadioButtonId() == R.id.tsbl_bl_bl ? "2" : "1");
			params.addBodyParameter("title", title);
			params.addBodyParameter("place", place);
			params.addBodyParameter("content", content);
			// Parts are named pic0, pic1 and so on in pick order; for example, two pictures send
			// pic0 and pic1.
			for (int i = 0; i < pics.size(); i++) {
				params.addBodyParameter("pic" + i, new File(pics.get(i)));
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.news.example/shenzhen_jhxt/api.php?s=/Tsbl/add",
					params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							TUtils.toast("网络连接中断");
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
							// A reply that cannot be parsed ends here with no toast.
							if (obj == null) {
								return;
							}
							if (200 == obj.getIntValue("code")) {
								tsbl_bl_title.setText("");
								tsbl_bl_place.setText("");
								tsbl_bl_content.setText("");
								// Calling the event handler with an empty list clears pics and
								// resets the button label in one step.
								onEventMainThread(new ArrayList<String>());
							}
							// The message is toasted for both success and error codes, so the
							// server's wording is the only feedback.
							TUtils.toast(obj.getString("msg"));
						}
					});
		}
	}
}
