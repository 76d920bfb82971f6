/*
 * Drives the login screen: a username and password login, plus QQ, WeChat and Sina Weibo login
 * through ShareSDK. Both paths POST to the app server and read a JSON reply with code, msg and
 * data. On success they store the returned UserBean through the inherited spu. Status "1" sends
 * the host LoginActivity to its registration-finish screen, and status "2" broadcasts a user
 * action and finishes the activity. ShareSDK results reach the Handler as message codes, and case
 * 888 starts the server call for third-party login. View fields and click methods are bound by
 * ViewUtils.inject in onCreateView, so they are null until that has run.
 */
package com.belvaren.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.custorm.CustomProgressDialog;
import com.belvaren.modle.ThirdLoginBean;
import com.belvaren.modle.UserBean;
import com.belvaren.ui.activity.LoginActivity;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.MyCommonUtil;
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

import java.util.HashMap;

/**
 * 登录fragment
 */
public class LoginFragment extends BaseFragment {
    /**
     * Holds the dialog most recently built by showDialog; each call replaces it, so disMissDialog
     * can only reach the latest one.
     */
    private CustomProgressDialog dialog;
    @ViewInject(R.id.stitle_tv_content)
    private TextView stitle_tv_content;

    @ViewInject(R.id.login_uname_id)
    private EditText login_uname_id;
    @ViewInject(R.id.login_passwd_id)
    private EditText login_passwd_id;

    @ViewInject(R.id.login_login_bt)
    private Button login_login_bt;

    @ViewInject(R.id.login_register_bt)
    private Button login_register_bt;

    @ViewInject(R.id.login_thirdlogin_Rl)
    private RelativeLayout login_thirdlogin_Rl;

    /**
     * Handler case 1 shows the third-party login row only when this equals "1" and hides it for
     * any other value, including the initial "".
     */
    private String isThirdLogin = "";

    @ViewInject(R.id.login_forget_tv)
    private TextView login_forget_tv;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * handleMessage runs on that thread. Codes 890, 889 and 888 come from the ShareSDK listener in
     * thirdLogin(View), and code 1 toggles the third-party row.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 890:
                    TUtils.toast("登录取消");
                    break;
                case 889:
                    TUtils.toast("登陆失败");
                    break;
                case 1:
                    if (isThirdLogin.equals("1")) {
                        login_thirdlogin_Rl.setVisibility(View.VISIBLE);
                    } else {
                        login_thirdlogin_Rl.setVisibility(View.GONE);
                    }
                    break;
                case 888:// 接收第三方用户的信息,发送结果到自己的服务器
                    Platform plat = (Platform) msg.obj;

                    PlatformDb platDB = plat.getDb();//获取数据库中用户信息
                    String gender = platDB.getUserGender();
                    String usericon = platDB.getUserIcon();
                    String userid = platDB.getUserId();
                    String username = platDB.getUserName();
                    String userplatform = platDB.getPlatformNname();

                    LogUtils.i("gender:" + gender + " usericon:" + usericon
                            + " userid:" + userid + " username:" + username + " userplatform:" + userplatform);
                    // Argument order must match ThirdLoginBean's constructor;
                    // thirdLogin(ThirdLoginBean) later sends these values as userid, gender,
                    // nickname, photo and third.
                    ThirdLoginBean tlb = new ThirdLoginBean(userid, gender, username, usericon, userplatform);
                    thirdLogin(tlb);

                    break;
                case 100:
                    Platform obj = (Platform) msg.obj;
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.login_layout, container, false);
        // Fills every @ViewInject field and wires every @OnClick method from this view; any use of
        // those fields before this line would find null.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Safe to touch the injected title here because onCreateView has already run by the time
        // onActivityCreated is called.
        stitle_tv_content.setText("登录");
    }


    private void showDialog() {
        // A new dialog is built on every call instead of reusing the previous one.
        dialog = CustomProgressDialog.createDialog(activity, false);
        dialog.show();
    }

    private void disMissDialog() {
        // The null and isShowing checks make repeat calls harmless, e.g. the third-party success
        // path dismisses twice.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @OnClick(R.id.login_login_bt)
    private void login(View v) {
        // Checked first so that no dialog is shown and no request is queued while offline.
        if (!MyCommonUtil.isNetworkConnected(activity)) {
            TUtils.toast("网络异常,请检查网络");
            return;
        }
        String uname = login_uname_id.getText().toString();
        String pwd = login_passwd_id.getText().toString();

        // Username is validated before password, so with both fields empty only the phone-number
        // prompt appears. Whitespace-only input such as "  " passes both checks.
        if ((uname != null && !"".equals(uname))) {
            if ((pwd != null && !"".equals(pwd))) {
                // Shown before the request; onFailure and onSuccess both dismiss it, so each
                // outcome closes it.
                showDialog();
                RequestParams params = new RequestParams();
                params.addBodyParameter("username", uname);
                params.addBodyParameter("password", pwd);
                httpUtils.send(HttpRequest.HttpMethod.POST,
                        "http://app.news.example/shenzhen_jhxt/api.php?s=/Users/userLogin", params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                LogUtils.i("login-failed");
                                TUtils.toast("网络连接中断");
                                disMissDialog();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                LogUtils.e("login-success-->" + responseInfo.result);
                                disMissDialog();
                                JSONObject object = FjsonUtil
                                        .parseObject(responseInfo.result);
                                // If the body does not parse, nothing further happens; the dialog
                                // has already been dismissed above.
                                if (object != null) {
                                    // Only code 200 counts as success; any other code shows the
                                    // server's msg text.
                                    if (200 == object.getIntValue("code")) {
                                        UserBean user = FjsonUtil
                                                .parseObject(object.getString("data"),
                                                        UserBean.class);
                                        spu.setUser(user);
                                        TUtils.toast("登录成功");
                                        // A status other than "1" or "2" keeps the stored user and
                                        // the toast but leaves the screen open.
                                        if ("1".equals(user.getStatus())) {
                                            ((LoginActivity) activity).toRegistFinishFm();
                                        } else if ("2".equals(user.getStatus())) {
                                            Intent intent = new Intent();
                                            // The broadcast goes out before finish() so that
                                            // receivers registered for this action learn of the
                                            // new user.
                                            intent.setAction("com.belvaren.cms.user");
                                            activity.sendBroadcast(intent);

                                            activity.finish();
                                        }
                                    } else {
                                        TUtils.toast(object.getString("msg"));
                                    }
                                }

                            }

                        });
            } else {
                TUtils.toast("请填写密码");
            }
        } else {
            TUtils.toast("请填写手机号");
        }
    }

    /**
     * One handler serves all three buttons; the clicked view's id selects the platform, and the
     * rest of the flow is shared.
     */
    @OnClick({R.id.login_qq_iv, R.id.login_weixin_iv, R.id.login_weibo_iv})
    private void thirdLogin(View v) {
        LogUtils.i("QQ.NAME" + QQ.NAME + "  Wechat.NAME：" + Wechat.NAME + "  SinaWeibo.NAME:" + SinaWeibo.NAME);
        Platform platform = null;
        switch (v.getId()) {
            // 第三方标记标记未登录
            case R.id.login_qq_iv:
                platform = ShareSDK.getPlatform(QQ.NAME);
                // isValid reports a stored authorization. Removing it forces a fresh authorization
                // and user lookup on each tap instead of reusing an old session.
                if (platform.isValid()) {
                    LogUtils.i("remove");
                    platform.removeAccount(true);
                } else {
                    LogUtils.i("no--remove");
                }
                break;
            case R.id.login_weixin_iv:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                if (platform.isValid())
                    platform.removeAccount(true);
                break;
            case R.id.login_weibo_iv:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                if (platform.isValid())
                    platform.removeAccount(true);
                break;
            // Not reached through the click binding, which lists only the three ids above.
            default:
                break;
        }

        // The listener forwards results to handler as message codes instead of acting on them in
        // place.
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //登陆错误
                LogUtils.e("onError1-->" + throwable);
                LogUtils.e("onError2-->" + throwable.getMessage());
                LogUtils.e("onError3-->" + throwable.getLocalizedMessage());
                // 清除授权
                platform.removeAccount();
                // Authorization is cleared before reporting, so a retry starts from an
                // unauthorized platform.
                handler.sendEmptyMessage(889);
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                LogUtils.e("comllete--> ");
                // 8 is Platform.ACTION_USER_INFOR, the action that showUser reports; other
                // completed actions are ignored.
                if (8 == action) {
                    // 发送信息到服务器，获取登陆信息
                    Message msg = handler.obtainMessage();
                    msg.what = 888;
                    msg.obj = platform;// 获取第三方用户的平台
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.e("onCancel ");
                // 清除授权
                platform.removeAccount();
                handler.sendEmptyMessage(890);
            }
        });
        // The listener must already be set when showUser runs, or the authorization result would
        // not reach handler.
        platform.SSOSetting(false);
        // 授权并获取用户信息
        platform.showUser(null);

    }

    // 传回第三方用户信息到自己的服务器进行登录处理
    private void thirdLogin(ThirdLoginBean tlb) {
        // Reached from handler case 888, after ShareSDK has filled the platform database read
        // there.
        showDialog();
        // Starts from the params prepared by RequestParamsUtils instead of an empty set, then adds
        // the five user fields.
        RequestParams params = RequestParamsUtils.getParams();
        params.addBodyParameter("userid", tlb.getUserid());
        params.addBodyParameter("gender", tlb.getGender());
        params.addBodyParameter("nickname", tlb.getNickname());
        params.addBodyParameter("photo", tlb.getPhoto());
        params.addBodyParameter("third", tlb.getThird());
        LogUtils.i("tlb.getPhoto()--->"+tlb.getPhoto());
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.news.example/shenzhen_jhxt/api.php?s=/Users/thirdLogin", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the dialog is closed without any message to the user.
                disMissDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                disMissDialog();
                LogUtils.i("result-->" + responseInfo.result);
                JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
                if (obj != null) {
                    if (200 == obj.getIntValue("code")) {
                        // Has no further effect, since the dialog was dismissed on entry to
                        // onSuccess.
                        disMissDialog();
                        UserBean user = FjsonUtil.parseObject(obj.getString("data"),
                                UserBean.class);
                        spu.setUser(user);
                        TUtils.toast("登录成功");
                        // Same status handling as password login: "1" leads to registration
                        // finish, "2" broadcasts and closes, and anything else stays here.
                        if ("1".equals(user.getStatus())) {
                            ((LoginActivity) activity).toRegistFinishFm();
                        } else if ("2".equals(user.getStatus())) {
                            Intent intent = new Intent();
                            intent.setAction("com.belvaren.cms.user");
                            activity.sendBroadcast(intent);

                            activity.finish();
                            getActivity().finish();
                        }
                    } else {
                        TUtils.toast(obj.getString("msg"));
                    }
                }
            }
        });
    }

    @OnClick(R.id.login_register_bt)
    private void register(View v) {
        ((LoginActivity) activity).toRegisterFm();
    }

    @OnClick(R.id.login_forget_tv)
    private void forget(View v) {
        // Only a stored user whose logintype is "2" is refused password recovery. With no stored
        // user, or any other type, the recovery screen opens.
        if (spu.getUser() != null) {
            if ("2".equals(spu.getUser().getLogintype())) {
                TUtils.toast("第三方登录不能修改密码");
            } else {
                ((LoginActivity) activity).toFindbackpwdFm();
            }
        } else {
            ((LoginActivity) activity).toFindbackpwdFm();

        }
    }


    @OnClick(R.id.stitle_iv_return)
    private void back(View v) {
        // Defers to the host activity's own back handling instead of popping the fragment here.
        activity.onBackPressed();
    }

}
