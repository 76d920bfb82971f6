/*
 * Binds BaseDragAdapter to NewsChannelBean; all cell drawing, inserting and moving comes from the
 * base class.
 */
package com.belvaren.adapter.editcolumn;

import android.app.Activity;

import com.belvaren.modle.NewsChannelBean;

import java.util.List;

/**
 * News channel cells of MyEditColumnActivity.
 */
public class DragAdapter extends BaseDragAdapter<NewsChannelBean> {
	public DragAdapter(Activity context, List<NewsChannelBean> list, int type) {
		super(context, list, type);
	}
}
