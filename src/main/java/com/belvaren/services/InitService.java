/*
 * Keeps two values in the app's shared preferences: the last day the app was used and a count of
 * distinct days of use.
 */
package com.belvaren.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.belvaren.utils.CalendarUtil;
import com.belvaren.utils.EventUtils;

/**
 * Started with action "initService" at each launch: counts the days on which the app was used.
 */
public class InitService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "initService".equals(intent.getAction())) {
			SharedPreferences sp = getSharedPreferences(EventUtils.PREFS, Context.MODE_PRIVATE);
			String today = CalendarUtil.getToday("yyyy-MM-dd");
			// Counts each day once. With days at 4, the first start on a new day writes 5 and
			// later starts that day write nothing; with no lastDay stored, the first start writes
			// 1.
			if (!today.equals(sp.getString("lastDay", null))) {
				sp.edit().putString("lastDay", today).putInt("days", sp.getInt("days", 0) + 1).commit();
			}
		}
		// Stops after every start, whether or not a day was counted; START_NOT_STICKY keeps the
		// system from restarting the service if it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
