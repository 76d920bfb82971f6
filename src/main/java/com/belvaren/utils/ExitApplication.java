package com.belvaren.utils;

import android.app.Activity;

/**
 * Leaves the app on a second back press within two seconds.
 */
public class ExitApplication {
	private static long lastPress;

	public static void exit(Activity activity) {
		long now = System.currentTimeMillis();
		if (now - lastPress < 2000) {
			lastPress = 0;
			activity.finish();
		} else {
			lastPress = now;
			TUtils.toast("再按一次退出程序");
		}
	}
}
