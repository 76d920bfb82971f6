/*
 * Binds LifeItemListEntity items to life_item_list rows with three text fields: the subject as
 * title, the author, and the dateline in the lil_ltime view. A row is reused when convertView is
 * supplied and inflated otherwise, and all three texts are set on every call, so nothing from an
 * earlier item stays in a reused row.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaren.modle.LifeItemListEntity;
import com.belvaren.utils.ViewHolder;
import com.sznews.aishenzhen.R;

public class LifeItemListAdapter extends ListBaseAdapter<LifeItemListEntity>{

	public LifeItemListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.life_item_list, parent,
					false);
		}
		TextView title = ViewHolder.get(convertView, R.id.lil_title);
		TextView author = ViewHolder.get(convertView, R.id.lil_author);
		TextView lastpost = ViewHolder.get(convertView, R.id.lil_ltime);

		LifeItemListEntity bean = list.get(position);
		title.setText(bean.getSubject());
		author.setText(bean.getAuthor());
		lastpost.setText(bean.getDateline());
		return convertView;
	}

}
