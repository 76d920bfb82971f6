/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.belvaren.utils;

import android.widget.Toast;

import com.belvaren.ui.App;

/**
 * Short toasts.
 */
public class TUtils {
	public static void toast(String msg) {
		Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}
}
