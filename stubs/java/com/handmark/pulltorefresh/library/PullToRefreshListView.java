// Stand-in for the pull-to-refresh library's PullToRefreshListView (com.handmark.pulltorefresh.library).
// Wraps a ListView whose row 0 is a header (a label shown while pulling or refreshing, else zero height),
// so item positions passed to listeners start at 1. A list not laid out yet counts as showing both ends.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	/**
	 * Unlike the library's loading layout, which also shows an icon and a progress indicator and
	 * slides in by scrolling, this header is a single TextView that is only shown or hidden.
	 */
	private final TextView headerLabel;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = Math.round(12 * getResources().getDisplayMetrics().density);
		headerLabel = new TextView(context);
		headerLabel.setGravity(Gravity.CENTER);
		headerLabel.setPadding(pad, pad, pad, pad);
		headerLabel.setVisibility(View.GONE);
		FrameLayout header = new FrameLayout(context);
		header.addView(headerLabel, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		ListView list = new ListView(context);
		list.addHeaderView(header, null, false);
		setRefreshableView(list);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		if (list.getFirstVisiblePosition() > 0) {
			return false;
		}
		return list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		if (list.getChildCount() == 0) {
			return true;
		}
		if (list.getLastVisiblePosition() < list.getCount() - 1) {
			return false;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	protected void updateHeader(boolean show, CharSequence label) {
		headerLabel.setText(label);
		headerLabel.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void scrollToStart() {
		getRefreshableView().setSelection(0);
	}
}
