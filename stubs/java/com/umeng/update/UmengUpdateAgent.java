// Stand-in for Umeng's update checker (com.umeng.update.UmengUpdateAgent): keeps the settings the app
// makes and never finds an update, so update(Context) shows nothing and downloads nothing.
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {

	private static String channel;
	private static boolean updateOnlyWifi = true;
	private static boolean deltaUpdate = true;
	private static boolean updateAutoPopup = true;
	private static boolean richNotification;
	private static int updateUIStyle;
	private static boolean updateCheckConfig = true;
	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;
	private static UmengDownloadListener downloadListener;

	private UmengUpdateAgent() {
	}

	public static void setChannel(String channel) {
		UmengUpdateAgent.channel = channel;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setDeltaUpdate(boolean delta) {
		deltaUpdate = delta;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setRichNotification(boolean rich) {
		richNotification = rich;
	}

	public static void setUpdateUIStyle(int style) {
		updateUIStyle = style;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	public static void setUpdateCheckConfig(boolean check) {
		updateCheckConfig = check;
	}

	/** Checks for an update: there never is one, so nothing happens. */
	public static void update(Context context) {
	}
}
