/*
 * Paints a row of covers whose count and image URLs come from a CoverFlowListener. Setting the
 * listener starts one image load per position, and each finished bitmap lands in covers and
 * triggers a redraw. moveTo clamps the fractional offset, reports a new top cover and redraws.
 * Touch events call moveTo while dragging and again to snap on release. Painting happens only once
 * the surface exists, since lockCanvas returns null before then.
 */
package com.belvaren.custorm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A cover flow drawn on a SurfaceView: the covers its listener names lie side by side, the one in
 * the middle largest and on top. A horizontal drag moves them; a tap on the top cover reports it.
 */
public class ZJMA_CoverFlow extends SurfaceView implements SurfaceHolder.Callback {
	public interface CoverFlowListener {
		int getCount(ZJMA_CoverFlow view);

		String getImage(ZJMA_CoverFlow view, int position);

		void tileOnTop(ZJMA_CoverFlow view, int position);

		void topTileClicked(ZJMA_CoverFlow view, int position);
	}

	private CoverFlowListener listener;
	private final Map<Integer, Bitmap> covers = new HashMap<Integer, Bitmap>();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/** The position shown in the middle; between two positions while dragging. */
	private float offset;
	private float downX, downOffset;
	/**
	 * This is -1 until a cover is first reported, so the first moveTo made while there are covers
	 * reports cover 0.
	 */
	private int top = -1;

	public ZJMA_CoverFlow(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setCoverFlowListener(CoverFlowListener l) {
		listener = l;
		for (int i = 0; i < l.getCount(this); i++) {
			final int position = i;
			ImageLoader.getInstance().loadImage(l.getImage(this, i), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
					covers.put(position, bitmap);
					drawCovers();
				}
			});
		}
		moveTo(0);
	}

	private int count() {
		return listener == null ? 0 : listener.getCount(this);
	}

	private void moveTo(float o) {
		// With 5 covers, 6.3 clamps to 4 and -1 clamps to 0. With no covers, both bounds give 0.
		offset = Math.max(0, Math.min(count() - 1, o));
		int t = Math.round(offset);
		if (t != top && count() > 0) {
			top = t;
			listener.tileOnTop(this, t);
		}
		drawCovers();
	}

	/** Where the cover d positions from the middle lies. */
	private RectF tile(float d) {
		float w = getWidth() / 2f, h = Math.min(getHeight() * 0.8f, w * 1.4f);
		// For an 800×600 view, w = 400 and h = min(480, 560) = 480. A cover at d = 1 is scaled by
		// 1/1.3 and centred at x = 640.
		float s = 1 / (1 + Math.abs(d) * 0.3f);
		float cx = getWidth() / 2f + d * w * 0.6f, cy = getHeight() / 2f;
		return new RectF(cx - w * s / 2, cy - h * s / 2, cx + w * s / 2, cy + h * s / 2);
	}

	private void drawCovers() {
		Canvas canvas = getHolder().lockCanvas();
		if (canvas == null) {
			return;
		}
		canvas.drawColor(0xffffffff);
		int n = count();
		// the farthest covers first, so nearer ones lie over them
		for (float far = n; far >= 0; far--) {
			for (int i = 0; i < n; i++) {
				float d = i - offset;
				// The bands (far-1, far] split the distances, so each cover is painted once. A
				// cover at d = 0 falls in the last band, far = 0, and so lands on top.
				if (Math.abs(d) <= far && Math.abs(d) > far - 1) {
					Bitmap b = covers.get(i);
					paint.setColor(0xffcccccc);
					if (b != null) {
						canvas.drawBitmap(b, null, tile(d), paint);
					} else {
						canvas.drawRect(tile(d), paint);
					}
				}
			}
		}
		getHolder().unlockCanvasAndPost(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downOffset = offset;
			break;
		case MotionEvent.ACTION_MOVE:
			// One position moves per 0.3 of the width: on an 800 px view, dragging 480 px left
			// from offset 1 moves to 3.
			moveTo(downOffset - (e.getX() - downX) / (getWidth() * 0.3f));
			break;
		case MotionEvent.ACTION_UP:
			// A release within touch slop counts as a tap and is checked against the top cover's
			// current rectangle. A longer drag snaps to the nearest whole position.
			if (Math.abs(e.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				if (top >= 0 && tile(top - offset).contains(e.getX(), e.getY())) {
					listener.topTileClicked(this, top);
				}
			} else {
				moveTo(Math.round(offset));
			}
			break;
		}
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		drawCovers();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
