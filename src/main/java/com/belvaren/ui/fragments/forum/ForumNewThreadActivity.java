/*
 * Fills a spinner with the names of the thread types passed in "map". On send it trims and checks
 * the subject and message, then posts them with the board id, the chosen type id and the stored
 * user's nickname. A progress dialog covers the request and is dismissed in both callbacks. Code
 * 20000 means success and closes the screen; any other reply toasts the server's message, or a
 * generic failure if the body cannot be parsed.
 */
package com.belvaren.ui.fragments.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.modle.forum.Bean;
import com.belvaren.ui.activity.MBaseActivity;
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

import java.util.ArrayList;

/**
 * Posts a new thread (subject, message, thread type) to the board "fid" for the stored user;
 * "map" holds the board's thread types.
 */
public class ForumNewThreadActivity extends MBaseActivity {
	@ViewInject(R.id.new_thread_type)
	private Spinner new_thread_type;
	@ViewInject(R.id.new_thread_subject)
	private EditText new_thread_subject;
	@ViewInject(R.id.new_thread_message)
	private EditText new_thread_message;
	private String fid;
	private ArrayList<Bean.Sec.ThreadType.Type> types;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_new_thread);
		ViewUtils.inject(this);
		fid = getIntent().getStringExtra("fid");
		// This is an unchecked cast of the serializable extra. If the extra is missing, types
		// stays null and the spinner is empty.
		types = (ArrayList<Bean.Sec.ThreadType.Type>) getIntent().getSerializableExtra("map");
		ArrayList<String> names = new ArrayList<String>();
		if (types != null) {
			for (Bean.Sec.ThreadType.Type type : types) {
				names.add(type.getName());
			}
		}
		// Names are added in list order, so spinner position i matches types.get(i) when the post
		// is built.
		new_thread_type.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));
	}

	@OnClick({ R.id.new_thread_back, R.id.new_thread_send })
	private void onClick(View v) {
		if (v.getId() == R.id.new_thread_back) {
			finish();
			return;
		}
		String subject = new_thread_subject.getText().toString().trim();
		String message = new_thread_message.getText().toString().trim();
		// Because the text is trimmed first, input made only of spaces counts as empty.
		if (StringUtils.isEmpty(subject) || StringUtils.isEmpty(message)) {
			TUtils.toast("请填写标题和内容");
			return;
		}
		RequestParams params = RequestParamsUtils.getParams();
		// A stored user is required here, and the poster is identified by nickname, not by an id.
		params.addBodyParameter("username", spu.getUser().getNickname());
		params.addBodyParameter("fid", fid);
		// With no thread types the type id is "0". Otherwise the spinner position indexes types;
		// for example, position 1 sends the second type's typeid.
		params.addBodyParameter("typeid", types == null || types.isEmpty() ? "0" : types.get(new_thread_type.getSelectedItemPosition()).getTypeid());
		params.addBodyParameter("subject", subject);
		params.addBodyParameter("message", message);
		showDialog();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://bbs.forum-host.example/appapi/t_forum_newthread.php", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						disMissDialog();
						TUtils.toast("发帖失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						disMissDialog();
						JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
						// This forum API reports success as 20000, unlike the 200 used by the news
						// endpoints.
						if (obj != null && 20000 == obj.getIntValue("code")) {
							TUtils.toast("发帖成功");
							finish();
						} else {
							TUtils.toast(obj == null ? "发帖失败" : obj.getString("msg"));
						}
					}
				});
	}
}
