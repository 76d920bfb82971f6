/*
 * Registered on an adapter, it recomputes the ListView's height on each data change. It measures
 * every row and writes the total into the view's layout params, so the list never needs to scroll
 * on its own.
 */
package com.belvaren.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView inside a scroll view to the full height of its rows whenever its data changes.
 */
public class ListDataSetObserver extends DataSetObserver {
	private final ListView listView;

	public ListDataSetObserver(ListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Once the list is laid out, rows wrap to its width. Before that its width is 0 and rows
		// are measured with no width limit.
		int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += row.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 =
		// 304 px.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
