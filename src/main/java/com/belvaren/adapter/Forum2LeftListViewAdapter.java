/*
 * Binds forum categories into left-hand list rows, each with its title, a per-position icon and a
 * background that marks the selected row. mPosition holds the selected index. notifyBg changes it
 * and redraws the list, so every visible row repaints its background.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvaren.modle.ForumListItem;
import com.belvaren.utils.ViewHolder;
import com.sznews.aishenzhen.R;

public class Forum2LeftListViewAdapter extends ListBaseAdapter<ForumListItem> {

	/**
	 * Starts at 0, so the first row shows as selected before any call to notifyBg.
	 */
	private int mPosition;

	public Forum2LeftListViewAdapter(Activity activity) {
		super(activity);
		mPosition = 0;
	}

	public void notifyBg(int position) {
		this.mPosition = position;
		this.notifyDataSetChanged();
	}

	private void switchIcon(int position, ImageView img) {
		// Icons follow the row position, not the item, for positions 0 to 6; any other position
		// leaves the image background unchanged.
		switch (position) {
		case 0:
			img.setBackgroundResource(R.drawable.lt);
			break;
		case 1:
			img.setBackgroundResource(R.drawable.hd);
			break;
		case 2:
			img.setBackgroundResource(R.drawable.dq);
			break;
		case 3:
			img.setBackgroundResource(R.drawable.qz);
			break;
		case 4:
			img.setBackgroundResource(R.drawable.xx);
			break;
		case 5:
			img.setBackgroundResource(R.drawable.wz);
			break;
		case 6:
			img.setBackgroundResource(R.drawable.ht);
			break;

		default:
			break;
		}
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.forum_left_listview_item, parent, false);
		}
		TextView name = (TextView) ViewHolder.get(convertView, R.id.forum_left_list_txt);
		ImageView img = (ImageView) ViewHolder.get(convertView, R.id.forum_left_list_img);
		RelativeLayout root = (RelativeLayout) ViewHolder.get(convertView, R.id.forum_left_list_item_root);
		ForumListItem bean = list.get(position);
		name.setText(bean.getTitle());
		// The icon is set on every bind, so a reused view takes the icon for its new position.
		switchIcon(position, img);
		// The selected row is not given forum_left_list_bg; a reused row loses it.
		if (position != mPosition)
			root.setBackgroundResource(R.drawable.forum_left_list_bg);
		else
			root.setBackgroundResource(0);
		return convertView;
	}

}
