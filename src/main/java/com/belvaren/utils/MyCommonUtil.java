/*
 * Asks the connectivity service whether a network is connected, and converts between dp and pixels
 * using the screen density.
 */
package com.belvaren.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Network state and unit conversions.
 */
public class MyCommonUtil {
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Counts only a connected network, not merely an available one; no service or no active
		// network counts as offline.
		return info != null && info.isConnected();
	}

	public static float dp2px(Resources res, float dp) {
		// Example: 150 dp at density 2.0 gives 300 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
	}

	public static float px2dip(Resources res, float px) {
		// The inverse, unrounded: 300 px at density 2.0 gives 150.
		return px / res.getDisplayMetrics().density;
	}

	public static DisplayMetrics getDisplayMetric(Resources res) {
		return res.getDisplayMetrics();
	}
}
