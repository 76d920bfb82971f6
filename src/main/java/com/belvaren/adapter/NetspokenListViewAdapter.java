/*
 * Binds NetTitleListBean items to netspoken_list_layout rows with a subject, author and reply
 * count. A row is reused when convertView is given and inflated otherwise, and its child views are
 * looked up by id through ViewHolder.get.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaren.modle.NetTitleListBean;
import com.belvaren.utils.ViewHolder;
import com.sznews.aishenzhen.R;

public class NetspokenListViewAdapter extends ListBaseAdapter<NetTitleListBean>  {
    private String tid;

    public NetspokenListViewAdapter(Activity c) {
        super(c);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.netspoken_list_layout, parent, false);
        }
        TextView net_content_txt = ViewHolder.get(convertView, R.id.net_content_txt);
        TextView net_list_author = ViewHolder.get(convertView, R.id.net_list_author);
        TextView net_list_com = ViewHolder.get(convertView, R.id.net_list_com);
        NetTitleListBean bean = list.get(position);
        net_content_txt.setText(bean.getSubject());
        net_list_author.setText(bean.getAuthor());
        // A tab follows the label, so 7 replies shows as "回帖:", a tab, then 7.
        net_list_com.setText("回帖:\t" + bean.getReplies());
        return convertView;
    }
}
