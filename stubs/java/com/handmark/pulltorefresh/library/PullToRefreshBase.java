// Stand-in for the pull-to-refresh library's PullToRefreshBase (com.handmark.pulltorefresh.library).
// A vertical LinearLayout wrapping one scrollable view: a vertical drag that starts at the top (or bottom)
// edge of that view and travels far enough asks the OnRefreshListener2 to refresh (or load more).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which pulls may start a refresh. */
	public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** A pull must travel this far (or a quarter of the view's height, if less) to refresh. */
	private static final int PULL_THRESHOLD_DP = 60;
	private static final int NONE = 0, START = 1, END = 2;

	private final int touchSlop;
	private final ILoadingLayout loadingLayoutProxy = new ILoadingLayout() {
		@Override
		public void setPullLabel(CharSequence label) {
			pullLabel = label;
			if (pull == START && !refreshing) {
				updateHeader(true, pullLabel);
			}
		}
	};
	private T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private CharSequence pullLabel = "下拉刷新";
	private final CharSequence refreshingLabel = "正在加载...";
	private boolean tracking;
	private float downY;
	private int pull = NONE;

	protected PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Called once by the subclass constructor with the view it wraps. */
	protected final void setRefreshableView(T view) {
		refreshableView = view;
		addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** True when the wrapped view shows its very start, so a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** True when the wrapped view shows its very end, so a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	/** Shows or hides the header, with the given label. */
	protected abstract void updateHeader(boolean show, CharSequence label);

	/** Scrolls the wrapped view back to its start. */
	protected abstract void scrollToStart();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode == null ? Mode.DISABLED : mode;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return loadingLayoutProxy;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Shows the refreshing header and calls onPullDownToRefresh, whatever the mode. */
	public final void setRefreshing(boolean doScroll) {
		tracking = false;
		pull = NONE;
		if (doScroll) {
			scrollToStart();
		}
		refresh(START);
	}

	/** Ends the refreshing state and hides the header. */
	public final void onRefreshComplete() {
		refreshing = false;
		updateHeader(false, pullLabel);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTracking(ev.getY());
			return false;
		case MotionEvent.ACTION_MOVE:
			if (tracking && pull == NONE) {
				pull = pullFor(ev.getY() - downY);
			}
			return pull != NONE;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTracking(ev.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!tracking) {
				return false;
			}
			if (pull == NONE) {
				pull = pullFor(ev.getY() - downY);
			}
			if (pull == START && !refreshing) {
				updateHeader(true, pullLabel);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!tracking) {
				return false;
			}
			float dy = ev.getY() - downY;
			int p = pull == NONE ? pullFor(dy) : pull;
			stopTracking();
			if (p == START && dy >= threshold()) {
				refresh(START);
			} else if (p == END && -dy >= threshold()) {
				refresh(END);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			stopTracking();
			return true;
		default:
			return tracking;
		}
	}

	private void startTracking(float y) {
		tracking = true;
		downY = y;
		pull = NONE;
	}

	private void stopTracking() {
		tracking = false;
		pull = NONE;
		if (!refreshing) {
			updateHeader(false, pullLabel);
		}
	}

	/** The pull a drag of dy pixels starts, given the mode and the wrapped view's position. */
	private int pullFor(float dy) {
		if (refreshing) {
			return NONE;
		}
		if (dy > touchSlop && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart()) {
			return START;
		}
		if (-dy > touchSlop && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && isReadyForPullEnd()) {
			return END;
		}
		return NONE;
	}

	private int threshold() {
		int t = Math.round(PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density);
		if (getHeight() > 0) {
			t = Math.min(t, getHeight() / 4);
		}
		return Math.max(t, touchSlop);
	}

	private void refresh(int from) {
		refreshing = true;
		updateHeader(from == START, refreshingLabel);
		if (listener == null) {
			return;
		}
		if (from == START) {
			listener.onPullDownToRefresh(this);
		} else {
			listener.onPullUpToRefresh(this);
		}
	}
}
