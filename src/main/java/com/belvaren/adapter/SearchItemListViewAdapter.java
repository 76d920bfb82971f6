/*
 * Fills each row from the NewsBean at its position, reusing a recycled row view when one is given.
 * It loads the first image URL through the shared ImageLoader.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaren.modle.NewsBean;
import com.belvaren.utils.DisplayOptionFactory;
import com.belvaren.utils.ViewHolder;
import com.sznews.aishenzhen.R;

/**
 * News rows: title, summary, time and the first picture.
 */
public class SearchItemListViewAdapter extends ListBaseAdapter<NewsBean> {
	public SearchItemListViewAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.news_listitem, parent, false);
		}
		NewsBean nb = list.get(position);
		TextView title = ViewHolder.get(convertView, R.id.newsitem_title);
		TextView desc = ViewHolder.get(convertView, R.id.newsitem_desc);
		TextView time = ViewHolder.get(convertView, R.id.newsitem_time);
		ImageView img = ViewHolder.get(convertView, R.id.newsitem_img);
		title.setText(nb.getTitle());
		// The colour is set on every bind, so each row, recycled or new, ends up with the same
		// title colour.
		title.setTextColor(context.getResources().getColor(R.color.black_font_color));
		desc.setText(nb.getDescription());
		time.setText(nb.getTime());
		String[] imgs = nb.getImgs();
		// Only imgs[0] is shown. With no images the view is GONE, so the text takes the space and
		// a recycled row does not show the previous item's picture.
		if (imgs != null && imgs.length > 0) {
			img.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(imgs[0], img, DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.Small));
		} else {
			img.setVisibility(View.GONE);
		}
		return convertView;
	}
}
