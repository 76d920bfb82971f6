/*
 * A long press snapshots the pressed cell into a bitmap and hides that cell through the adapter.
 * While dragPosition is set, onTouchEvent moves the cell into whatever cell the finger is over,
 * and dispatchDraw paints the snapshot under the finger. Release or cancel ends the drag. The
 * adapter must be a BaseDragAdapter.
 */
package com.belvaren.adapter.editcolumn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid of BaseDragAdapter cells: a long press picks a cell up, the finger carries it over the
 * others and they make room; the first cell stays put.
 */
public class DragGridView extends GridView {
	private int dragPosition = -1;
	private Bitmap dragImage;
	private float touchX, touchY, offsetX, offsetY;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					return false;
				}
				dragPosition = position;
				dragImage = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(dragImage));
				// touchX and touchY still hold the press point recorded by onTouchEvent, so this
				// keeps the finger's spot within the cell: a press at (150, 80) on a cell at (100,
				// 50) gives (50, 30).
				offsetX = touchX - view.getLeft();
				offsetY = touchY - view.getTop();
				adapter().setHidePosition(position);
				return true;
			}
		});
	}

	private BaseDragAdapter<?> adapter() {
		return (BaseDragAdapter<?>) getAdapter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		touchX = ev.getX();
		touchY = ev.getY();
		if (dragPosition < 0) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		int position = pointToPosition((int) touchX, (int) touchY);
		// pointToPosition gives -1 off any cell, so position > 0 skips both empty space and the
		// fixed first cell.
		if (position > 0 && position != dragPosition && action != MotionEvent.ACTION_CANCEL) {
			adapter().move(dragPosition, position);
			dragPosition = position;
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dragPosition = -1;
			dragImage = null;
			adapter().setHidePosition(-1);
		}
		invalidate();
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragImage != null) {
			canvas.drawBitmap(dragImage, touchX - offsetX, touchY - offsetY, null);
		}
	}
}
