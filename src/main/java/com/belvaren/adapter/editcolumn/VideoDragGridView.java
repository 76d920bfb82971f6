/*
 * Adds nothing to DragGridView; it keeps the same long-press drag and the fixed first cell.
 */
package com.belvaren.adapter.editcolumn;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drag grid of VideoOrderEditctivity.
 */
public class VideoDragGridView extends DragGridView {
	public VideoDragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
