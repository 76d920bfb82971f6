/*
 * Backs a list of NewsItem rows, each showing the item's title and one tappable child line per
 * Indicator in the item's detail list. setData replaces the contents by calling clear and then
 * addData, and only addData calls notifyDataSetChanged, so calling clear on its own does not
 * refresh the view. Tapping a child line posts a XinwenEvent with the item id and that child's id
 * to the default EventBus, and whichever subscriber receives it decides what happens next.
 */
package com.belvaren.kelamayiszb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaren.kelamayiszb.bean.Indicator;
import com.belvaren.kelamayiszb.bean.NewsItem;
import com.belvaren.kelamayiszb.event.XinwenEvent;
import com.lidroid.xutils.util.LogUtils;
import com.sznews.aishenzhen.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SZB_listAdapter extends BaseAdapter {

	/**
	 * The adapter owns this list, and addData copies element references into it with addAll, so
	 * later changes to the caller's list are not seen here.
	 */
	private List<NewsItem> list;

	private LayoutInflater inflater;

	public SZB_listAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		list = new ArrayList<NewsItem>();
	}

	public void setData(List<NewsItem> mlist) {
		clear();
		addData(mlist);
	}

	public void clear() {
		list.clear();
	}

	public void addData(List<NewsItem> mlist) {
		list.addAll(mlist);
		LogUtils.i("listsize-->" + list.size());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change whenever setData reorders or replaces
		// the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewsItem item = list.get(position);
		// A fresh row is inflated on every call and convertView is never reused, so child lines
		// added below can never pile up on top of a previous item's lines.
		convertView = inflater.inflate(R.layout.szb_xinwen_listitem_layout,
				parent, false);
		TextView szb_listitem_tv_title = (TextView) convertView
				.findViewById(R.id.szb_listitem_tv_title);
		LinearLayout szb_listitem_root = (LinearLayout) convertView
				.findViewById(R.id.szb_listitem_root);

		szb_listitem_tv_title.setText(item.getTitle());

		List<Indicator> detailList = item.getDetail();

		// A null detail list gives a row with only the title.
		if (detailList != null) {
			for (int i = 0; i < detailList.size(); i++) {
				// This final copy of i lets the click listener capture this child's own index.
				final int ind = i;
				LinearLayout child = (LinearLayout) inflater.inflate(
						R.layout.szb_xinwen_listitem_item_layout, null);
				TextView szb_xinwen_listitem_item_tv = (TextView) child
						.findViewById(R.id.szb_xinwen_listitem_item_tv);
				LinearLayout szb_xinwen_listitem_item_ll = (LinearLayout) child
						.findViewById(R.id.szb_xinwen_listitem_item_ll);

				szb_xinwen_listitem_item_tv.setText(item.getDetail().get(i)
						.getTitle());

				szb_xinwen_listitem_item_ll
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								LogUtils.i("id-" + item.getId() + "  did-"
										+ item.getDetail().get(ind).getId());
								XinwenEvent xwe = new XinwenEvent();
								xwe.setDid(item.getDetail().get(ind).getId());
								xwe.setId(item.getId());
								EventBus.getDefault().post(xwe);
							}

						});

				// Child lines are appended below the title in the order of the detail list.
				szb_listitem_root.addView(child);
			}
		}

		return convertView;
	}

}
