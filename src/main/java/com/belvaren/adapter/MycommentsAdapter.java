/*
 * Binds CommentBean items to note_comment_item_layout rows showing an avatar, nickname, date and
 * comment text. The row's child views are cached in a NoteItem stored as the view's tag. They are
 * injected once when the row is inflated and read back from the tag when the row is reused.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaren.modle.CommentBean;
import com.belvaren.utils.DisplayOptionFactory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sznews.aishenzhen.R;

public class MycommentsAdapter extends ListBaseAdapter<CommentBean>{

    public MycommentsAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        NoteItem noteItem;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.note_comment_item_layout, parent, false);
            noteItem = new NoteItem(convertView);
            // The holder must be attached here, because the else branch casts getTag() to NoteItem
            // for every recycled row.
            convertView.setTag(noteItem);
        }else{
            noteItem = (NoteItem) convertView.getTag();
        }
        CommentBean nib = list.get(position);
        mImageLoader.displayImage(nib.getAvatar_path(), noteItem.newscomment_avatar, DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.retRound));
        noteItem.note_title_id.setText(nib.getNickname());
        noteItem.note_data_id.setText(nib.getDateline());
        noteItem.note_content_id.setText(nib.getContent());

        return convertView;
    }
    /**
     * Holds the four child views of one comment row. ViewUtils.inject fills the
     * ViewInject-annotated fields from the given view by their resource ids.
     */
    private static class NoteItem{
        @ViewInject(R.id.newscomment_avatar)private ImageView newscomment_avatar;
        @ViewInject(R.id.note_title_id)private TextView note_title_id;
        @ViewInject(R.id.note_data_id)private TextView note_data_id;
        @ViewInject(R.id.note_content_id)private TextView note_content_id;
        public NoteItem(View v) {
            ViewUtils.inject(this,v);
        }
    }
}
