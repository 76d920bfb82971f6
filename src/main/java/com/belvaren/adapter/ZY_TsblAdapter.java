/*
 * Fills one five-line list row per ZY_TsblBean: a header of creation time, type label and id, then
 * a relative time from CalendarUtil, the title, the place and a review-status label.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaren.modle.ZY_TsblBean;
import com.belvaren.utils.CalendarUtil;
import com.belvaren.utils.ViewHolder;
import com.sznews.aishenzhen.R;

public class ZY_TsblAdapter extends ListBaseAdapter<ZY_TsblBean> {

	private final static String[] type = { "投诉", "报料" };

	public ZY_TsblAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tsbl_listitem_layout,
					parent, false);
		}

		TextView tv1 = ViewHolder.get(convertView, R.id.tsbl_item_tv1);
		TextView tv2 = ViewHolder.get(convertView, R.id.tsbl_item_tv2);
		TextView tv3 = ViewHolder.get(convertView, R.id.tsbl_item_tv3);
		TextView tv4 = ViewHolder.get(convertView, R.id.tsbl_item_tv4);
		TextView tv5 = ViewHolder.get(convertView, R.id.tsbl_item_tv5);

		ZY_TsblBean bean = list.get(position);
		StringBuilder sb = new StringBuilder();
		sb.append(bean.getCreateTime());
		sb.append("[");
		// Type codes 1 and 2 pick the first and second label; any other code leaves the brackets
		// empty, giving the creation time followed by [][id].
		if ("1".equals(bean.getType())) {
			sb.append(type[0]);
		} else if ("2".equals(bean.getType())) {
			sb.append(type[1]);
		}
		sb.append("][");
		sb.append(bean.getId());
		sb.append("]");
		tv1.setText(sb.toString());
		String s = CalendarUtil.friendlyTime(bean.getTime());
		tv2.setText(s);
		tv3.setText(bean.getTitle());
		tv4.setText(bean.getPlace());
		// Status -1 and 1 get labels; any other status, null included, sets empty text so a
		// recycled row drops its old label.
		if ("-1".equals(bean.getStatus())) {
			tv5.setText("审核中");
		} else if ("1".equals(bean.getStatus())) {
			tv5.setText("审核通过");
		} else {
			tv5.setText("");
		}

		return convertView;
	}

}
