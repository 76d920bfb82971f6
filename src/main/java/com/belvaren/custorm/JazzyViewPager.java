/*
 * Every page added goes inside an OutlineContainer and is removed together with it.
 * setTransitionEffect installs either a cube rotation or no transformer. A position map lets
 * callers store and look up page objects.
 */
package com.belvaren.custorm;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager that turns its pages like the outside of a cube. Each page is held in an
 * OutlineContainer; the adapter records its page views by position.
 */
public class JazzyViewPager extends ViewPager {
	public enum TransitionEffect {
		Standard, CubeOut
	}

	private final Map<Integer, Object> objs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		setPageTransformer(false, effect == TransitionEffect.CubeOut ? new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// Pages left of centre turn about their right edge and the others about their
				// left, so neighbouring pages share an edge: at -0.5 a page is rotated -45°.
				page.setPivotX(position < 0 ? page.getWidth() : 0);
				page.setPivotY(page.getHeight() * 0.5f);
				page.setRotationY(90f * position);
			}
		} : null);
	}

	public void setObjectForPosition(Object obj, int position) {
		objs.put(position, obj);
	}

	public View findViewFromObject(int position) {
		return (View) objs.get(position);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (!(child instanceof OutlineContainer)) {
			OutlineContainer container = new OutlineContainer(getContext());
			container.addView(child);
			child = container;
		}
		super.addView(child, index, params);
	}

	@Override
	public void removeView(View view) {
		// A page added earlier sits inside a container, so the container is what the pager holds
		// and what must be removed.
		super.removeView(view.getParent() instanceof OutlineContainer ? (View) view.getParent() : view);
	}
}
