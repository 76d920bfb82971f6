/*
 * Binds LifeItemContentEntity items to life_item_content rows with an image, author, an optional
 * subject, a date and a message. A row is reused when convertView is given and inflated otherwise,
 * and its child views are found by id through ViewHolder.get.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaren.modle.LifeItemContentEntity;
import com.belvaren.utils.DisplayOptionFactory;
import com.belvaren.utils.ViewHolder;
import com.sznews.aishenzhen.R;

public class LifeItemContentAdapter extends ListBaseAdapter<LifeItemContentEntity>{

	public LifeItemContentAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.life_item_content, parent,
					false);
		}
		ImageView imageView = ViewHolder.get(convertView, R.id.lic_img);
		TextView name = ViewHolder.get(convertView, R.id.lic_name);
		TextView content = ViewHolder.get(convertView, R.id.lic_content);
		TextView time = ViewHolder.get(convertView, R.id.lic_time);
		TextView life_content_message = ViewHolder.get(convertView, R.id.life_content_message);

		LifeItemContentEntity bean = list.get(position);

		// The URL is passed to the loader with the Small display option whatever its value, and
		// the image view's visibility is never changed in this method.
		this.mImageLoader.displayImage(bean.getImg_url(), imageView,
                DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.Small));
		name.setText(bean.getAuthor());
		String sub = bean.getSubject();
		// Only a subject exactly equal to "" hides the content view, and a null subject keeps it
		// visible. Both branches set visibility, so a reused row follows the current item.
		if(!"".equals(sub)){
			content.setVisibility(View.VISIBLE);
			content.setText(sub);
		} else {
			content.setVisibility(View.GONE);
		}
		time.setText(bean.getDbdateline());
		life_content_message.setText(bean.getMessage());

		return convertView;
	}

}
