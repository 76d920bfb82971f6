/*
 * Binds forum thread items into forum2detail_list_item rows, setting subject, reply count, date,
 * view count and author, and showing a pinned marker only for rows with a positive display order.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaren.modle.Forum2DetailFmLvItem;
import com.belvaren.utils.ViewHolder;
import com.sznews.aishenzhen.R;

public class Form2DetailFmLvAdapter extends ListBaseAdapter<Forum2DetailFmLvItem> {

	public Form2DetailFmLvAdapter(Activity c) {
		super(c);
		
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflater.inflate(R.layout.forum2detail_list_item, parent, false);
		}
		TextView   content=ViewHolder.get(convertView, R.id.bbs_other_content_id);
		TextView   pl=ViewHolder.get(convertView, R.id.bbs_other_pinlin_num_id);
		TextView   time=ViewHolder.get(convertView, R.id.bbs_other_time_id);
		TextView   name=ViewHolder.get(convertView, R.id.bbs_other_name_id);
		TextView   view=ViewHolder.get(convertView, R.id.bbs_other_guanzhu_id);
		TextView bbs_other_zhiding=ViewHolder.get(convertView, R.id.bbs_other_zhiding);
		// Hidden first on every bind, so a reused row does not keep the marker from an earlier
		// row.
		bbs_other_zhiding.setVisibility(View.GONE);
		
		
		Forum2DetailFmLvItem bean=list.get(position);
		content.setText(bean.getSubject());
		pl.setText(bean.getReplies());
		time.setText(bean.getDateline());
		view.setText(bean.getViews());
		name.setText(bean.getAuthor());
		// Only a digits-only display order is parsed. For example, "3" shows the marker, while "0"
		// or "-1" (the minus sign fails the digit check) leaves it hidden.
		if(TextUtils.isDigitsOnly(bean.getDisplayorder())){
			int displayOrder=Integer.parseInt(bean.getDisplayorder());
			if(displayOrder>0){
				//数字大于0 就是置顶的
				bbs_other_zhiding.setVisibility(View.VISIBLE);
			}
		}
		
		
		return convertView;
	}

}
