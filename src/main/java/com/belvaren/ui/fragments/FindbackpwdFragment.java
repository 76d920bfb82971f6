/*
 * Runs two password flows on one screen, chosen by the "type" argument: recovery and change. In
 * recovery, the user fetches an SMS code for a phone number, checks it, then posts a new password
 * with that number. In change, the old and new passwords are posted with the stored user's uid.
 * Network callbacks and a one-second Timer post message codes to the handler, which makes every UI
 * change: 445 starts the countdown, 333 ticks it, 446 and 555 reset it, and 444 swaps the verify
 * panel for the reset panel. The get-code tap sets verify and phoneNumber, which the later verify
 * and submit steps read.
 */
package com.belvaren.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.custorm.CustomProgressDialog;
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
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改密码
 */
public class FindbackpwdFragment extends BaseFragment {

    @ViewInject(R.id.stitle_tv_content)
    private TextView stitle_tv_content;

    @ViewInject(R.id.findpwdback_root_ll)
    private LinearLayout findpwdback_root_ll;

    @ViewInject(R.id.fpb_bt_submmit)
    private Button fpb_bt_submmit;

    @ViewInject(R.id.findback_phone)
    private EditText findback_phone;

    @ViewInject(R.id.fpb_et_sms_id)
    private EditText fpb_et_sms_id;

    @ViewInject(R.id.fpb_bt_get)
    private TextView fpb_bt_get;

    @ViewInject(R.id.fpb_bt_verify)
    private Button fpb_bt_verify;

    @ViewInject(R.id.fpb_et_pwd_id)
    private EditText fpb_et_pwd_id;

    @ViewInject(R.id.fpb_ll_reset)
    private LinearLayout fpb_ll_reset;

    @ViewInject(R.id.fpb_et_pwd_id2)
    private EditText fpb_et_pwd_id2;

    @ViewInject(R.id.fpb_ll_veify)
    private LinearLayout fpb_ll_vertify;

    /**
     * Code taken from the get-code response; stays null until a request returns code 200, so any
     * entry before then fails verification.
     */
    private String verify;
    /**
     * Number captured at the last get-code tap, not re-read at submit, so findPwd sends the number
     * the code was requested for.
     */
    private String phoneNumber;

    @ResInject(id = R.string.smsappkey, type = ResType.String)
    private String smsappkey;

    @ResInject(id = R.string.smsappsecret, type = ResType.String)
    private String smsappsecret;
    /**
     * Replaced on each countdown start and cancelled on reset and in onDestroy.
     */
    private Timer timer;
    /**
     * Read from the arguments in onActivityCreated; any value other than 2 takes the recovery
     * path.
     */
    private int type; //1:找回密码，2:修改密码
    /**
     * Seconds left on the countdown; shown, then decremented on each 333 tick, and restored to 120
     * by resetTimer.
     */
    private int t = 120;
    /**
     * Created lazily on first use and reused for every later request.
     */
    private CustomProgressDialog dialog;

    /**
     * Timer ticks arrive on the Timer's own thread, and HTTP callbacks are posted here too, so the
     * views are changed only on the handler's thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 444:
                    verifyCorrect();

                    break;

                case 445:
                    TUtils.toast("验证码获取成功");
                    startTime();

                    break;

                case 446:
                    TUtils.toast("验证码获取失败");
                    resetTimer();
                    break;
                case 555:
                    TUtils.toast("验证码错误");
                    fpb_et_sms_id.setText("");
                    resetTimer();
                    break;

                // Shows t before decrementing it: 120, 119, … 0, after which t becomes -1 and the
                // reset runs, so the countdown takes about 121 ticks.
                case 333:
                    fpb_bt_get.setText(t + "秒");
                    t--;
                    if (t < 0) {
                        resetTimer();

                    }
                    break;
            }

        }
    };

    /**
     * Undoes startTime: stops the ticks, makes the get button clickable again, unlocks the phone
     * field and refills t so the next countdown starts at 120.
     */
    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
        }
        fpb_bt_get.setText("重新获取");
        fpb_bt_get.setBackgroundResource(R.drawable.zq_special_greyborder_selector);
        fpb_bt_get.setClickable(true);
        findback_phone.setEnabled(true);
        t = 120;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.findpwdback_layout, container,
                false);
        ViewUtils.inject(this, view);
        return view;
    }

    /**
     * Runs after injection in onCreateView, so the title, hint and phone views are already bound
     * here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stitle_tv_content.setText("忘记密码");
        // The arguments bundle must be set; without a "type" key the screen defaults to recovery
        // (1).
        type = getArguments().getInt("type", 1);
        if (2 == type) {
            fpb_et_pwd_id.setHint("输入旧密码");
            fpb_et_pwd_id2.setHint("输入新密码");
            stitle_tv_content.setText("修改密码");
            LogUtils.e("mobile-->" + spu.getUser().getMobile());
            findback_phone.setText(spu.getUser().getMobile());
        }
    }

    /**
     * Checks the code on the device against verify and makes no network call; the result goes
     * through the handler as 444 or 555.
     */
    @OnClick(R.id.fpb_bt_verify)
    private void Verify(View v) {
        String code = fpb_et_sms_id.getText().toString();
        if (code == null || "".equals(code)) {
            TUtils.toast("请输入验证码！");

        } else {
            // A null verify means no code has been fetched yet, so any input goes to 555, which
            // also resets the countdown.
            if (verify != null && verify.equals(code)) {
                handler.sendEmptyMessage(444);
            } else {
                handler.sendEmptyMessage(555);
            }
        }

    }

    private void verifyCorrect() {

        fpb_ll_vertify.setVisibility(View.GONE);
        fpb_ll_reset.setVisibility(View.VISIBLE);
        TUtils.toast("验证成功");
    }

    /**
     * In recovery mode both fields hold the new password and must match; in change mode they hold
     * the old and new passwords.
     */
    @OnClick(R.id.fpb_bt_submmit)
    private void changePassword(View v) {
        String oldPwd = fpb_et_pwd_id.getText().toString();
        String newPwd = fpb_et_pwd_id2.getText().toString();
        if (2 != type) {//找回密码
            if (oldPwd == null || "".equals(oldPwd)) {
                TUtils.toast("请输入密码");

            } else {
                // Length must be 6 to 12 characters inclusive: "abc12" (5) is too short, and a
                // 13-character entry is too long. The second field needs no length check because
                // it must equal this one.
                if (oldPwd.length() < 6) {
                    TUtils.toast("密码不能太短");
                } else if (oldPwd.length() > 12) {
                    TUtils.toast("密码不能太长");
                } else {

                    if (newPwd == null || "".equals(newPwd)) {
                        TUtils.toast("请输入确认密码");

                    } else {
                        // On a mismatch both fields are cleared, so the user types the pair again.
                        if (oldPwd.equals(newPwd)) {
                            findPwd(newPwd);

                        } else {
                            TUtils.toast("俩次密码不一致！");
                            fpb_et_pwd_id.setText("");
                            fpb_et_pwd_id2.setText("");
                        }
                    }
                }
            }
        } else {
            // Only the new password is length-checked here; the old one only has to be non-empty.
            if (oldPwd == null || "".equals(oldPwd)) {
                TUtils.toast("请输入旧密码");
            } else {
                if (newPwd == null || "".equals(newPwd)) {
                    TUtils.toast("请输入新密码");

                } else {
                    if (newPwd.length() < 6) {
                        TUtils.toast("密码不能太短");
                    } else if (newPwd.length() > 12) {
                        TUtils.toast("密码不能太长");
                    } else {
                        changePwd(oldPwd, newPwd);
                    }
                }
            }


        }

    }

    /**
     * Locks the phone field and the get button so the number can't change and no second request
     * can start while the code is pending.
     */
    private void startTime() {
        fpb_bt_get.setBackgroundResource(R.drawable.register_getsms_shape);
        findback_phone.setEnabled(false);
        fpb_bt_get.setClickable(false);
        if (timer != null) {
            timer.cancel();
        }
        // A cancelled java.util.Timer can't accept new tasks, so a fresh one is made for each
        // countdown.
        timer = new Timer();
        TimerTask tt = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(333);

            }
        };
        // No initial delay, so the first tick shows 120 at once; after that it ticks every 1000
        // ms.
        timer.schedule(tt, 0, 1000);
    }

    @OnClick(R.id.stitle_iv_goback)
    private void goback(View v) {
        activity.onBackPressed();
    }

    /**
     * Stops the ticks so no 333 messages arrive after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(activity, false);

        }
        dialog.show();

    }

    private void disMissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Posts the uid with the old and new passwords; only a parsed body with code 200 counts as
     * success and closes the activity. Any other body or a network failure leaves the screen open.
     */
    private void changePwd(String oldpwd, String newPwd) {
        showDialog();

        RequestParams rp = new RequestParams();
        rp.addBodyParameter("uid", spu.getUser().getUid());
        rp.addBodyParameter("old_pwd", oldpwd);
        rp.addBodyParameter("new_pwd", newPwd);
        rp.addBodyParameter("ignore_oldpw", "0");
        String url = "http://api.example/shenzhen_jhxt/api.php?s=/User/ucenterChangePwd";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        disMissDialog();

                        TUtils.toast("网络连接中断");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        disMissDialog();

                        LogUtils.e("changePwd-->" + response.result);
                        JSONObject obj = FjsonUtil.parseObject(response.result);
                        // A body that FjsonUtil can't parse is treated the same as a non-200 code.
                        if (obj != null && 200 == obj.getIntValue("code")) {
                            TUtils.toast("修改密码成功");
                            activity.finish();


                        } else {
                            TUtils.toast("修改密码失败");
                        }
                    }

                });

    }

    /**
     * Posts phoneNumber with the new password; success (code 200) closes the activity as changePwd
     * does.
     */
    private void findPwd(String newPwd) {
        showDialog();
        RequestParams rp = RequestParamsUtils.getParams();
        rp.addBodyParameter("username", phoneNumber);
        rp.addBodyParameter("new_pwd", newPwd);
        String url = "http://api.example/shenzhen_jhxt/api.php?s=/User/resetPwd";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        disMissDialog();

                        TUtils.toast("网络连接中断");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        disMissDialog();

                        LogUtils.e("findpwdback-getcode->" + response.result);
                        JSONObject obj = FjsonUtil.parseObject(response.result);
                        if (obj != null && 200 == obj.getIntValue("code")) {
                            TUtils.toast("修改密码成功");
                            activity.finish();

                        } else {
                            TUtils.toast("修改密码失败");
                        }
                    }

                });

    }


    /**
     * Sends the number to the SMS endpoint after basic checks. Every outcome re-enables the get
     * button: directly on network failure or a non-200 code, or through the handler on 446, which
     * resets.
     */
    @OnClick(R.id.fpb_bt_get)
    private void getVerifyCode(View v) {
        phoneNumber = findback_phone.getText().toString();
        if (phoneNumber == null || "".equals(phoneNumber)) {
            TUtils.toast("请输入手机号！");
        } else {
            // Only the length is checked, so "1380013800" (10 chars) is rejected and any 11
            // characters pass.
            if (phoneNumber.length() != 11) {
                TUtils.toast("手机号位数不对!");

            } else {
                // Disabled before the request starts, so repeat taps can't send a second SMS while
                // this one is in flight.
                fpb_bt_get.setClickable(false);
                RequestParams rp = RequestParamsUtils.getParams();
                rp.addBodyParameter("mobile", phoneNumber);
                String url = "http://api.example/shenzhen_jhxt/api.php?s=/Users/sendsmsAZX";
                httpUtils.send(HttpRequest.HttpMethod.POST, url, rp,
                        new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException error,
                                                  String msg) {
                                TUtils.toast("网络连接中断");
                                fpb_bt_get.setClickable(true);
                            }

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> response) {
                                JSONObject obj;
                                // A body that can't be parsed is reported as a failed fetch (446)
                                // rather than left to throw.
                                try {
                                    obj = JSONObject.parseObject(response.result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(446);
                                    return;
                                }

                                if (obj == null) {
                                    handler.sendEmptyMessage(446);
                                } else if (200 == obj.getIntValue("code")) {
                                    // The code is read from data.mobile_code and kept for the
                                    // local check in Verify, and only then does 445 start the
                                    // countdown.
                                    verify = obj
                                            .getJSONObject("data")
                                            .getString("mobile_code");
                                    handler.sendEmptyMessage(445);
                                } else {
                                    // The server's own msg is shown, and the button is re-enabled
                                    // without touching the timer, which hasn't started.
                                    TUtils.toast(obj.getString("msg"));
                                    fpb_bt_get.setClickable(true);
                                }
                            }

                        });
            }
        }

    }

}
