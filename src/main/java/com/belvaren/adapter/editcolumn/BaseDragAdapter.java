package com.belvaren.adapter.editcolumn;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaren.adapter.ListBaseAdapter;
import com.belvaren.modle.NewsChannelBean;
import com.sznews.aishenzhen.R;

import java.util.List;

/**
 * Channel cells of the channel editors (type 0: chosen, 1: not chosen); DragGridView moves them.
 */
public class BaseDragAdapter<T extends NewsChannelBean> extends ListBaseAdapter<T> {
	private final int type;
	private int hidePosition = -1;

	public BaseDragAdapter(Activity context, List<T> list, int type) {
		super(context);
		this.list = list;
		this.type = type;
	}

	public List<T> getAdapterData() {
		return list;
	}

	public void deleteDataAtPosition(int position) {
		list.remove(position);
		notifyDataSetChanged();
	}

	/** Inserts at position, or at the end when position is -1. */
	public void addDataAtPosition(T bean, int position) {
		list.add(position == -1 ? list.size() : position, bean);
		notifyDataSetChanged();
	}

	void move(int from, int to) {
		list.add(to, list.remove(from));
		hidePosition = to;
		notifyDataSetChanged();
	}

	/** The cell at position is drawn empty while it is being dragged; -1 shows all. */
	void setHidePosition(int position) {
		hidePosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.channel_cell_height));
			tv.setBackgroundResource(type == 0 ? R.color.channel_chosen_bg : R.color.channel_other_bg);
		}
		tv.setText(list.get(position).getCnname());
		tv.setVisibility(position == hidePosition ? View.INVISIBLE : View.VISIBLE);
		return tv;
	}
}
