package com.belvaren.custorm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * Holds one page of a JazzyViewPager and draws a thin outline around it.
 */
public class OutlineContainer extends FrameLayout {
	private final Paint paint = new Paint();

	public OutlineContainer(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xff999999);
		paint.setStrokeWidth(2);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
	}
}
