package com.belvaren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.belvaren.modle.UserBean;
import com.belvaren.ui.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's settings: the logged-in user (as JSON), the night flag, the version code and the day
 * of the last start.
 */
public class SPUtil {
	private static SPUtil instance;
	private final App app;
	private final SharedPreferences sp;

	private SPUtil(App app) {
		this.app = app;
		sp = app.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static synchronized SPUtil getInstance() {
		if (instance == null || instance.app != App.getInstance()) {
			instance = new SPUtil(App.getInstance());
		}
		return instance;
	}

	/** The stored user, or null when nobody is logged in. */
	public UserBean getUser() {
		return FjsonUtil.parseObject(sp.getString("user", null), UserBean.class);
	}

	/** Stores the user; null logs out. */
	public void setUser(UserBean user) {
		sp.edit().putString("user", user == null ? null : JSON.toJSONString(user)).commit();
	}

	public boolean getIsNight() {
		return sp.getBoolean("isNight", false);
	}

	public void setIsNight(boolean isNight) {
		sp.edit().putBoolean("isNight", isNight).commit();
	}

	public int getVersionCode() {
		return sp.getInt("versionCode", 0);
	}

	public void setVersionCode(int versionCode) {
		sp.edit().putInt("versionCode", versionCode).commit();
	}

	/** True on the day's first call, which records the day; false after that until tomorrow. */
	public boolean getIsTodayFistStartApp() {
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
		boolean first = !today.equals(sp.getString("lastStartDay", null));
		sp.edit().putString("lastStartDay", today).commit();
		return first;
	}

	/** Dims the window for night mode, or gives the brightness back to the system. */
	public void changeAppBrightness(Activity activity, boolean isNight) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = isNight ? 0.1f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		activity.getWindow().setAttributes(lp);
	}
}
