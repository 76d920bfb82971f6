/*
 * Binds LifeItemEntity items to life_item cells, each showing an icon and a name. A cell is reused
 * when convertView is given and inflated otherwise, and its views are found by id with
 * ViewHolder.get.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaren.modle.LifeItemEntity;
import com.belvaren.utils.DisplayOptionFactory;
import com.belvaren.utils.ViewHolder;
import com.sznews.aishenzhen.R;

public class LiftGridAdapter extends ListBaseAdapter<LifeItemEntity>{

	public LiftGridAdapter(Activity context) {
		super(context);	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.life_item, parent,
					false);
		}
		ImageView imageView = ViewHolder.get(convertView, R.id.life_item_imv);
		TextView textView = ViewHolder.get(convertView, R.id.life_item_name);
		LifeItemEntity bean = list.get(position);

		// Every bind sends a new load request with the Small display option, so a reused cell asks
		// for its current item's icon.
		this.mImageLoader.displayImage(bean.getIcon(), imageView,
                DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.Small));
		textView.setText(bean.getName());
		return convertView;
	}

}
