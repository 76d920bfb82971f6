/*
 * Fills one row per forum section from the Bean.Sec items of the inherited list, reusing
 * convertView when given and otherwise inflating forum_list_item_layout. Child views are found by
 * id through ViewHolder.get, then filled with the name, today's count, thread and post totals, and
 * an icon. The today count and the icon are each shown or hidden per item, and both branches set
 * visibility so that a reused row does not keep the previous item's state.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaren.modle.forum.Bean;
import com.belvaren.utils.DisplayOptionFactory;
import com.belvaren.utils.ViewHolder;
import com.sznews.aishenzhen.R;

public class ForumItemListViewAdapter extends ListBaseAdapter<Bean.Sec> {
    private String tid ;
    public ForumItemListViewAdapter(Activity c) {
        super(c);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.forum_list_item_layout, parent, false);
        }
        TextView title = ViewHolder.get(convertView, R.id.forum_content_txt);
        TextView forum_tv_today = ViewHolder.get(convertView, R.id.forum_tv_today);
        TextView forum_tv_thread = ViewHolder.get(convertView, R.id.forum_tv_thread);
        TextView forum_tv_post = ViewHolder.get(convertView, R.id.forum_tv_post);
        ImageView img = ViewHolder.get(convertView, R.id.forum_img_id);

        Bean.Sec sec = list.get(position);
        title.setText(sec.getName());
        String today = sec.getTodayposts();
        // TextUtils.isEmpty is true for both null and "", so a count of null, "" or "0" hides the
        // badge, while "5" is shown as "(5)".
        if (!TextUtils.isEmpty(today)&&(!today.equals("0"))) {
            forum_tv_today.setVisibility(View.VISIBLE);
            forum_tv_today.setText("(" + sec.getTodayposts() + ")");
        } else {
            forum_tv_today.setVisibility(View.GONE);
        }
            forum_tv_thread.setText("主题:\t" + sec.getThreads());
            forum_tv_post.setText("帖数:\t" + sec.getPosts());
        String smailimg = sec.getIcon();
        // The icon is loaded with the Small display option only when the URL is neither null nor
        // empty. Otherwise the ImageView is set to GONE.
        if (smailimg != null && !smailimg.equals("")) {
            img.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(smailimg, img, DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.Small));
        } else
            img.setVisibility(View.GONE);
        return convertView;
    }

}
