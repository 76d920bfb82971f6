/*
 * Binds NewsBean items to square cells sized from the screen width. The constructor stores a side
 * of a quarter of the display width. getMyView applies it to each cell, makes the icon half that
 * size, sets the title and loads the item's first image with the circular-logo display option.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvaren.modle.NewsBean;
import com.belvaren.utils.DisplayOptionFactory;
import com.belvaren.utils.MyCommonUtil;
import com.belvaren.utils.ViewHolder;
import com.lidroid.xutils.util.LogUtils;
import com.sznews.aishenzhen.R;

public class ZY_Bianmin_Adapter extends ListBaseAdapter<NewsBean> {

    private int height = 0;

    public ZY_Bianmin_Adapter(Activity context) {
        super(context);
        final DisplayMetrics metrics = MyCommonUtil.getDisplayMetric(context.getResources());
        // Uses integer division, so on a 1080-pixel-wide screen cells are 270 pixels and icons
        // 135.
        height = metrics.widthPixels / 4;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zy_bianming_item, parent,
                    false);
        }
        NewsBean nb = list.get(position);
        RelativeLayout zy_bianmin_item_rl = ViewHolder.get(convertView,
                R.id.zy_bianmin_item_rl);
        zy_bianmin_item_rl.getLayoutParams().width = height;
        zy_bianmin_item_rl.getLayoutParams().height = height;
        ImageView zy_bianmin_item_iv = ViewHolder.get(convertView,
                R.id.zy_bianmin_item_iv);
        TextView zy_bianmin_item_tv = ViewHolder.get(convertView,
                R.id.zy_bianmin_item_tv);
        zy_bianmin_item_iv.getLayoutParams().width = height / 2;
        zy_bianmin_item_iv.getLayoutParams().height = height / 2;
        zy_bianmin_item_tv.setText(nb.getTitle());
        String[] imgs = nb.getImgs();
        // Only the first image is used; with null or empty imgs the loader still runs, so
        // displayImage is called for every row.
        String img = "";
        if (imgs != null && imgs.length > 0) {
            img = imgs[0];
        }
        mImageLoader.displayImage(img, zy_bianmin_item_iv,
                DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.Circllogo));
        LogUtils.i("");
        return convertView;
    }
}
