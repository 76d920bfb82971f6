/*
 * Adds one to a start counter kept in the "usage" preferences.
 */
package com.belvaren.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's starts locally.
 */
public class EventUtils {
	public static final String PREFS = "usage";

	public static void sendStart(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Read, increment and write in one statement; commit writes synchronously before
		// returning.
		sp.edit().putInt("starts", sp.getInt("starts", 0) + 1).commit();
	}
}
