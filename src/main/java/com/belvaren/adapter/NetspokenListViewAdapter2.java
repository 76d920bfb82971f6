/*
 * Binds NetTitleListBean2 items to netspoken_list_layout_2 rows. It uses view ids ending in 2 plus
 * a status view. A row is reused when convertView is given and inflated otherwise, and each child
 * view is found by id through ViewHolder.get.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaren.modle.NetTitleListBean2;
import com.belvaren.utils.ViewHolder;
import com.sznews.aishenzhen.R;

public class NetspokenListViewAdapter2 extends ListBaseAdapter<NetTitleListBean2> {
    private String tid;

    public NetspokenListViewAdapter2(Activity c) {
        super(c);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.netspoken_list_layout_2, parent, false);
        }
        TextView net_content_txt = ViewHolder.get(convertView, R.id.net_content_txt2);
        TextView net_list_author = ViewHolder.get(convertView, R.id.net_list_author2);
        TextView net_list_com = ViewHolder.get(convertView, R.id.net_list_com2);
        TextView net_list_status = ViewHolder.get(convertView, R.id.net_list_status);
        NetTitleListBean2 bean = list.get(position);
        net_content_txt.setText(bean.getSubject());
        net_list_author.setText(bean.getAuthor());
        // The net_list_com2 view gets the item's dateline, and net_list_status gets the status
        // text as returned.
        net_list_com.setText(bean.getDateline());
        net_list_status.setText(bean.getStatus());
        return convertView;
    }
}
