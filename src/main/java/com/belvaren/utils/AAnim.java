package com.belvaren.utils;

import android.app.Activity;

/**
 * The transition used when a screen opens.
 */
public class AAnim {
	public static void ActivityStartAnimation(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
