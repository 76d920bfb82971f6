/*
 * Binds ForumListItem2 entries into forum_right_listview_item rows, reusing a passed-in view when
 * one is given and setting only each row's title text.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaren.modle.ForumListItem2;
import com.belvaren.utils.ViewHolder;
import com.sznews.aishenzhen.R;

public class Forum2RightListViewAdapter extends ListBaseAdapter<ForumListItem2> {

	public Forum2RightListViewAdapter(Activity c) {
		super(c);
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only when the list gives no view to reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.forum_right_listview_item, parent, false);
		}
		TextView name = (TextView) ViewHolder.get(convertView, R.id.forum_right_list_txt);
		ForumListItem2 bean = list.get(position);
		name.setText(bean.getTitle());
		return convertView;
	}

}
