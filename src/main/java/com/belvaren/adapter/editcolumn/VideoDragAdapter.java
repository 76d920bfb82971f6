/*
 * Binds BaseDragAdapter to VideoChannelBean and inherits its cell drawing, insertion, removal and
 * drag-time reordering unchanged.
 */
package com.belvaren.adapter.editcolumn;

import android.app.Activity;

import com.belvaren.modle.VideoChannelBean;

import java.util.List;

/**
 * Video channel cells of VideoOrderEditctivity.
 */
public class VideoDragAdapter extends BaseDragAdapter<VideoChannelBean> {
	public VideoDragAdapter(Activity context, List<VideoChannelBean> list, int type) {
		super(context, list, type);
	}
}
