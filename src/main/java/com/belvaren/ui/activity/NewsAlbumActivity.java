/*
 * Pages through a picture item's images, one ImageView per page, each loaded by the shared image
 * loader with the big-image option.
 */
package com.belvaren.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaren.modle.NewsBean;
import com.belvaren.utils.DisplayOptionFactory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sznews.aishenzhen.R;

/**
 * A picture news item ("newbean"): its title and its images, one page each.
 */
public class NewsAlbumActivity extends MBaseActivity {
	@ViewInject(R.id.album_title)
	private TextView album_title;
	@ViewInject(R.id.album_vp)
	private ViewPager album_vp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_layout);
		ViewUtils.inject(this);
		// The newbean extra is required, because the title is read from it at once.
		final NewsBean bean = (NewsBean) getIntent().getSerializableExtra("newbean");
		album_title.setText(bean.getTitle());
		album_vp.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// A missing image array gives zero pages instead of an error.
				return bean.getImgs() == null ? 0 : bean.getImgs().length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page's key object is its own view, so identity is the whole check.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page gets a fresh ImageView that also serves as the page's key object.
				ImageView iv = new ImageView(NewsAlbumActivity.this);
				ImageLoader.getInstance().displayImage(bean.getImgs()[position], iv,
						DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.Big));
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the view that instantiateItem added, so the pager holds only the pages
				// near the current one.
				container.removeView((View) object);
			}
		});
	}

	@OnClick(R.id.album_back)
	private void back() {
		finish();
	}
}
