/*
 * Keeps one helper per application context. Its own SQLite file holds the search_record table, and
 * two DbUtils instances on separate files, opened at construction, serve the channel lists.
 */
package com.belvaren.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.DbUtils;

/**
 * The app's databases: DbUtils for the news and video channel tables, and the search history
 * table of its own.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static DBHelper instance;
	private final Context context;
	private final DbUtils channelListDbUtils;
	private final DbUtils videoChannelDbUtils;

	private DBHelper(Context context) {
		super(context, "search_record.db", null, 1);
		this.context = context;
		channelListDbUtils = DbUtils.create(context, "channellist.db");
		videoChannelDbUtils = DbUtils.create(context, "videochannel.db");
	}

	public static synchronized DBHelper getInstance(Context context) {
		// A different application context, as when the app object is replaced, makes a fresh
		// helper instead of reusing one bound to the old context.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// UNIQUE on keyword makes a second insert of the same word fail, which is why
		// SearchRecordDbTask deletes before it inserts.
		db.execSQL("CREATE TABLE search_record (id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT UNIQUE)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public DbUtils getChannelListDbUtils() {
		return channelListDbUtils;
	}

	public DbUtils getVideoChannelDbUtils() {
		return videoChannelDbUtils;
	}
}
