package com.belvaren.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaren.utils.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history: keywords in the order they were last searched.
 */
public class SearchRecordDbTask {
	private final DBHelper helper;

	public SearchRecordDbTask(Context context) {
		helper = DBHelper.getInstance(context);
	}

	/** Stores the keyword as the newest; a keyword searched before moves to the end. */
	public void addKeyword(String keyword) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("DELETE FROM search_record WHERE keyword = ?", new Object[] { keyword });
		db.execSQL("INSERT INTO search_record (keyword) VALUES (?)", new Object[] { keyword });
	}

	public void deleteKeyword(String keyword) {
		helper.getWritableDatabase().execSQL("DELETE FROM search_record WHERE keyword = ?", new Object[] { keyword });
	}

	public void deleteAll() {
		helper.getWritableDatabase().execSQL("DELETE FROM search_record");
	}

	/** All keywords, oldest first. */
	public List<String> findALL() {
		List<String> list = new ArrayList<String>();
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT keyword FROM search_record ORDER BY id", null);
		try {
			while (c.moveToNext()) {
				list.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return list;
	}
}
