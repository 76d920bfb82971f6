/*
 * Feeds a CoverFlow with newspaper nodes, drawing each as a fixed-size ImageView whose picture the
 * inherited image loader fetches from the node's image URL.
 */
package pl.polidea.coverflow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.belvaren.adapter.ListBaseAdapter;
import com.belvaren.kelamayiszb.bean.NewsPaperNode;
import com.belvaren.utils.DisplayOptionFactory;
import com.belvaren.utils.MyCommonUtil;

import java.util.List;

/**
 * The newspapers of a CoverFlow, each shown as its cover image.
 */
public class CoverFlowImageAdapter extends ListBaseAdapter<NewsPaperNode> {
	public CoverFlowImageAdapter(Activity context) {
		super(context);
	}

	/** Puts the nodes before those held; with refresh true they replace them. */
	public void appendDataTop(List<NewsPaperNode> data, boolean refresh) {
		if (refresh) {
			list.clear();
		}
		// Inserted at index 0 in their own order, ahead of the existing rows; data must not be
		// null.
		list.addAll(0, data);
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(context);
			// 150 dp wide and a third taller: at density 2.0 that is 300 by 400 px.
			int w = (int) MyCommonUtil.dp2px(context.getResources(), 150);
			iv.setLayoutParams(new Gallery.LayoutParams(w, w * 4 / 3));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		// Loaded again on every call, whether the view is recycled or not, with the cached Big
		// options.
		mImageLoader.displayImage(list.get(position).getImgurl(), iv, DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.Big));
		return iv;
	}
}
