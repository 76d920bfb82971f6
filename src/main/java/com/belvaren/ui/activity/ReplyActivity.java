/*
 * Lets a logged-in user write a reply and post it to the server. The target comes in as a
 * serialized ReplayBean under the "replay" extra and is kept across recreation through the
 * instance-state bundle. Tapping send goes through a login check and a non-empty check before
 * sendComment posts the bean's ids and the typed text. A response code of 200 broadcasts a
 * CommentRefreshEvent on the default EventBus and closes the screen. Tapping the background closes
 * it without sending.
 */
package com.belvaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.modle.ReplayBean;
import com.belvaren.modle.event.CommentRefreshEvent;
import com.belvaren.utils.AAnim;
import com.belvaren.utils.RequestParamsUtils;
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

import de.greenrobot.event.EventBus;

public class ReplyActivity extends MBaseActivity {

    @ViewInject(R.id.rl_bg_id)
    private RelativeLayout rl_bg_id;

    @ViewInject(R.id.zq_reply_et_content)
    private EditText zq_reply_et_content;
    /**
     * Every id that sendComment posts is read from this bean, so it has to be set before send is
     * tapped.
     */
    private ReplayBean bean;

    private String tid;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.zq_reply_layout);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        if(intent!=null){
            bean = (ReplayBean) intent.getSerializableExtra("replay");
            tid = intent.getStringExtra("tid");
        }

	}

    @Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved under the same "replay" key that onCreate reads from the intent, so one key serves
		// both sources.
		outState.putSerializable("replay", bean);
		super.onSaveInstanceState(outState);
	}

    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Fills the bean from the bundle only if onCreate left it null, so a value already taken
        // from the intent is not overwritten.
        if(bean==null){
            bean = (ReplayBean)savedInstanceState.getSerializable("replay");
        }
		super.onRestoreInstanceState(savedInstanceState);
	}


    @OnClick({R.id.zq_reply_tv_send, R.id.rl_bg_id})
	private void click(View view) {
		switch (view.getId()) {
		case R.id.zq_reply_tv_send:
			// 发送评论
			if(spu.getUser()==null){
                // With no user, the screen opens LoginActivity and stays underneath it, so the
                // typed text is still in the field when the user comes back.
                TUtils.toast("请登录");
                Intent intent = new Intent(this,
                        com.belvaren.ui.activity.LoginActivity.class);
                startActivity(intent);
                AAnim.ActivityStartAnimation(this);
            }else{
                String comment = zq_reply_et_content.getText().toString();
                // Only an exact empty string is rejected; text of only spaces passes and is sent.
                if(comment!=null&&!"".equals(comment)){
                    sendComment(comment);
                }else{
                    TUtils.toast("输入的内容不能为空");
                }
            }

			break;
        // The background layout acts as a dismiss area and closes the screen without posting.
        case R.id.rl_bg_id:
            finish();
            break;
		}
	}


    private void sendComment(String content){
        // The progress dialog opened here is closed in both onFailure and onSuccess, so every
        // finished request removes it.
        showDialog();
        RequestParams params = RequestParamsUtils.getParams();
        params.addBodyParameter("uid",bean.getUid());
        params.addBodyParameter("nid",bean.getNid());
        params.addBodyParameter("tid",bean.getTid());
        params.addBodyParameter("type",bean.getType());
        params.addBodyParameter("content",content);

        // cid is added only when the bean has one; otherwise the request has no cid field at all.
        if(bean.getCid()!=null){
            params.addBodyParameter("cid",bean.getCid());
        }
        params.addBodyParameter("siteid","1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://app2.newsportal.example/shenzhen_jhxt/api.php?s=/Comment/setComment",params,new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                disMissDialog();
                TUtils.toast("网络连接中断");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                disMissDialog();
                LogUtils.e("news-comment--onSuccess-->"+responseInfo.result);
                JSONObject object;
                // Any parse exception is turned into a null object, so a body that is not JSON
                // falls into the same failure toast as a non-200 code.
                try {
                    object = JSONObject.parseObject(responseInfo.result);
                } catch (Exception e) {
                    object = null;
                }
                // fastjson's getIntValue gives 0 for a missing "code", so a reply without that
                // field counts as a failure.
                if (object != null && 200 == object.getIntValue("code")) {
                    TUtils.toast("评论成功");
                    // Other screens subscribed on the default EventBus get this event before the
                    // activity finishes, which lets them reload their comment lists.
                    CommentRefreshEvent event = new CommentRefreshEvent();
                    event.setRefresh(true);
                    EventBus.getDefault().post(event);
                    finish();
                }else{
                    TUtils.toast("评论失败！");
                }

            }
        });
    }

}
