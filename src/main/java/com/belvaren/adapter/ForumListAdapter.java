/*
 * Binds ForumTitleListBean items to forum_list_layout rows, showing each thread's subject, author
 * and reply count. A row is reused when convertView is given and inflated otherwise, and its child
 * views are looked up by id through ViewHolder.get.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaren.modle.forum.ForumTitleListBean;
import com.belvaren.utils.ViewHolder;
import com.sznews.aishenzhen.R;

public class ForumListAdapter extends ListBaseAdapter<ForumTitleListBean>{
public ForumListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent)  {
        if (convertView == null){
           convertView = inflater.inflate(R.layout.forum_list_layout, parent, false);
        }
        TextView title = ViewHolder.get(convertView, R.id.forum_content_txt);
		TextView forum_list_com = ViewHolder.get(convertView,R.id.forum_list_com);
		TextView forum_list_author = ViewHolder.get(convertView,R.id.forum_list_author);

		ForumTitleListBean bean = list.get(position);
		// The reply count is appended straight after the label with no separator, so 12 replies
		// shows as "回帖:12".
		forum_list_com.setText("回帖:"+bean.getReplies());
		forum_list_author.setText(bean.getAuthor());
		title.setText(bean.getSubject());

		return convertView;
	}

}
