/*
 * Shows the stored user, or a login prompt with the default icon, together with the night-mode
 * label. The screen is redrawn on three triggers: the user-changed broadcast, a ChangeNameEvent
 * that reports a name change, and a night-mode toggle. The receiver and the EventBus subscription
 * are both registered in onCreateView and released in onDestroyView, so they last exactly as long
 * as the view. Night mode and the tips screen work for everyone; every other row sends a guest to
 * LoginActivity.
 */
package com.belvaren.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaren.modle.UserBean;
import com.belvaren.modle.event.ChangeNameEvent;
import com.belvaren.modle.event.DayNightEvent;
import com.belvaren.ui.activity.ChangeNameOrSignDialog;
import com.belvaren.ui.activity.LoginActivity;
import com.belvaren.ui.activity.TSBL_Activity;
import com.belvaren.ui.activity.UserBindActivity;
import com.belvaren.utils.AAnim;
import com.belvaren.utils.DisplayOptionFactory;
import com.belvaren.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sznews.aishenzhen.R;

import de.greenrobot.event.EventBus;

/**
 * The "wo" tab: the stored user (or a login entry), profile rows, tips and night mode.
 */
public class ZY_RightFragment extends BaseFragment {
	@ViewInject(R.id.zy_right_avatar)
	private ImageView zy_right_avatar;
	@ViewInject(R.id.zy_right_name)
	private TextView zy_right_name;
	@ViewInject(R.id.zy_right_sign)
	private TextView zy_right_sign;
	@ViewInject(R.id.zy_right_night)
	private TextView zy_right_night;

	/**
	 * The intent's contents are ignored and everything is reread from spu, so any sender of the
	 * action causes a full refresh.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showUser();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zy_right_layout, container, false);
		ViewUtils.inject(this, view);
		EventBus.getDefault().register(this);
		IntentFilter filter = new IntentFilter("com.belvaren.cms.user");
		// From API level 33 the flag can be given; RECEIVER_NOT_EXPORTED keeps broadcasts from
		// other apps from reaching this receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, filter);
		}
		showUser();
		return view;
	}

	@Override
	public void onDestroyView() {
		// This mirrors the registration in onCreateView. Without it the activity, which outlives
		// this view, would keep the receiver.
		activity.unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	public void onEventMainThread(ChangeNameEvent event) {
		if (event.isNameChange()) {
			showUser();
		}
	}

	private void showUser() {
		UserBean user = spu.getUser();
		if (user == null) {
			zy_right_name.setText("登录/注册");
			zy_right_sign.setText("");
			zy_right_avatar.setImageResource(R.drawable.user_icon);
		} else {
			zy_right_name.setText(user.getNickname());
			zy_right_sign.setText(user.getDesc());
			// An empty avatar falls back to the default icon; otherwise the image loader draws it
			// with the circular display option.
			if (StringUtils.isEmpty(user.getAvatar())) {
				zy_right_avatar.setImageResource(R.drawable.user_icon);
			} else {
				mImageLoader.displayImage(user.getAvatar(), zy_right_avatar,
						DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.Circllogo));
			}
		}
		zy_right_night.setText(spu.getIsNight() ? "夜间模式：开" : "夜间模式：关");
	}

	@OnClick({ R.id.zy_right_head, R.id.zy_right_nickname, R.id.zy_right_signrow, R.id.zy_right_pwd,
			R.id.zy_right_bind, R.id.zy_right_tsbl, R.id.zy_right_night })
	private void click(View v) {
		if (v.getId() == R.id.zy_right_night) {
			// The new value is saved before the event is posted, so subscribers that read spu see
			// the same state.
			boolean isNight = !spu.getIsNight();
			spu.setIsNight(isNight);
			EventBus.getDefault().post(new DayNightEvent(isNight));
			showUser();
		} else if (v.getId() == R.id.zy_right_tsbl) {
			start(new Intent(activity, TSBL_Activity.class));
		} else if (spu.getUser() == null) {
			start(new Intent(activity, LoginActivity.class));
		} else if (v.getId() == R.id.zy_right_nickname || v.getId() == R.id.zy_right_signrow) {
			// The third argument picks the field to edit: 0 for the nickname, 1 for the signature.
			new ChangeNameOrSignDialog(activity, R.style.user_dialog, v.getId() == R.id.zy_right_nickname ? 0 : 1).show();
		} else if (v.getId() == R.id.zy_right_pwd) {
			start(new Intent(activity, LoginActivity.class).putExtra("type", 2));
		} else if (v.getId() == R.id.zy_right_bind) {
			start(new Intent(activity, UserBindActivity.class).putExtra("type", "have"));
		}
	}

	private void start(Intent intent) {
		startActivity(intent);
		AAnim.ActivityStartAnimation(activity);
	}
}
