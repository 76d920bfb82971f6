/*
 * Lists saved search keywords as rows, each with a delete control, and keeps the in-memory list
 * and a SearchRecordDbTask store in step. Tapping delete removes the keyword from the store,
 * removes the entry from the list, and then redraws the list.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvaren.utils.ViewHolder;
import com.belvaren.utils.db.SearchRecordDbTask;
import com.sznews.aishenzhen.R;

public class SearchRecordAdapter extends ListBaseAdapter<String>{
    private SearchRecordDbTask searchTask;
    public SearchRecordAdapter(Activity context) {
        super(context);
        // The task is created once per adapter and shared by every row's delete listener.
        searchTask = new SearchRecordDbTask(context);
    }
    @Override
    public View getMyView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.search_record_item, parent, false);
        }
        final String content = list.get(position);
        final int p = position;
        TextView tv = ViewHolder.get(convertView,R.id.keyword_tv);
        RelativeLayout cancel_rl = ViewHolder.get(convertView,R.id.delete_bt);
        tv.setText(list.get(position));
        // Each bind sets a new listener that captures this call's keyword and index, replacing the
        // listener left from the row's earlier position.
        cancel_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTask.deleteKeyword(content);
                list.remove(p);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
