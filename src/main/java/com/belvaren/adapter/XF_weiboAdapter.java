/*
 * Presents NewsBean items in a ListView as rows that alternate between left, right and middle
 * slots, with the fourth row of each block showing two items side by side. Every row reuses one
 * three-slot layout and hides the slots it does not need. getCount and getMyView share the rule
 * that five rows hold six items. A tap on a visible slot reaches goToInfo, which starts the detail
 * activity for that item.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaren.modle.NewsBean;
import com.belvaren.ui.activity.XF_MatrixInfoActivity;
import com.belvaren.utils.AAnim;
import com.belvaren.utils.ViewHolder;
import com.sznews.aishenzhen.R;

public class XF_weiboAdapter extends ListBaseAdapter<NewsBean> {

	public XF_weiboAdapter(Activity context) {
		super(context);
	}

	// Every 6 items are laid out in 5 rows; the fourth row shows two items.
	@Override
	public int getCount() {
		// size counts complete six-item blocks, each of which needs one row fewer than it has
		// items; i removes one more row when five items remain, since two of them share a row. For
		// 12 items: 12 - 2 - 0 = 10 rows; for 5 items: 5 - 0 - 1 = 4.
		int size = list.size() / 6;
		int i = list.size() % 6 > 4 ? 1 : 0;
		return (list.size() - size - i);
	}

	@Override
	public View getMyView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xf_matrix_item, parent,
					false);
		}
		/*
		 * 1 得到各种东西 如 text iamgeview layout position
		 */
		LinearLayout xf_matrixitem_ll1 = ViewHolder.get(convertView,
				R.id.xf_matrixitem_ll1);
		TextView xf_matrixitem_tv1 = ViewHolder.get(convertView,
				R.id.xf_matrixitem_tv1);
		ImageView xf_matrixitem_iv1 = ViewHolder.get(convertView,
				R.id.xf_matrixitem_iv1);

		LinearLayout xf_matrixitem_ll2 = ViewHolder.get(convertView,
				R.id.xf_matrixitem_ll2);
		TextView xf_matrixitem_tv2 = ViewHolder.get(convertView,
				R.id.xf_matrixitem_tv2);
		ImageView xf_matrixitem_iv2 = ViewHolder.get(convertView,
				R.id.xf_matrixitem_iv2);

		LinearLayout xf_matrixitem_ll3 = ViewHolder.get(convertView,
				R.id.xf_matrixitem_ll3);
		TextView xf_matrixitem_tv3 = ViewHolder.get(convertView,
				R.id.xf_matrixitem_tv3);
		ImageView xf_matrixitem_iv3 = ViewHolder.get(convertView,
				R.id.xf_matrixitem_iv3);
		// The row's slot pattern comes from p, its index within a block of five. The item index is
		// position + matrixP, because every completed block has placed one extra item; row 10 is p
		// 0 of block 2 and shows item 12.
		int p = position % 5;
		int matrixP = position / 5;
		// A reused row keeps whatever listeners it had before, so each slot is reset to no
		// listener before the switch wires up the slots in use.
		xf_matrixitem_ll1.setOnClickListener(null);
		xf_matrixitem_ll2.setOnClickListener(null);
		xf_matrixitem_ll3.setOnClickListener(null);
		switch (p) {
		case 1:
			xf_matrixitem_ll1.setVisibility(View.INVISIBLE);
			xf_matrixitem_ll2.setVisibility(View.INVISIBLE);
			xf_matrixitem_ll3.setVisibility(View.VISIBLE);

			final NewsBean bean = list.get(position + matrixP);
			xf_matrixitem_ll3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goToInfo(bean.getJson_url(), bean.getTitle());
				}
			});

			// Rows at positions 0, 1 and 2 are highlighted with red text and the red location
			// icon; every other row is grey.
			if (position < 3) {
				xf_matrixitem_tv3.setTextColor(context.getResources()
						.getColor(R.color.red));
				xf_matrixitem_iv3
						.setImageResource(R.drawable.xf_icon_location_red);
			} else {
				xf_matrixitem_tv3.setTextColor(context.getResources().getColor(
						R.color.grey_font));
				xf_matrixitem_iv3.setImageResource(R.drawable.xf_icon_location);
			}
			xf_matrixitem_tv3.setText(bean.getTitle());
			break;
		case 2:

			xf_matrixitem_ll1.setVisibility(View.INVISIBLE);
			xf_matrixitem_ll2.setVisibility(View.VISIBLE);
			xf_matrixitem_ll3.setVisibility(View.INVISIBLE);

			final NewsBean bean02 = list.get(position + matrixP);
			xf_matrixitem_ll2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goToInfo(bean02.getJson_url(), bean02.getTitle());
				}
			});
			if (position < 3) {
				xf_matrixitem_tv2.setTextColor(context.getResources()
						.getColor(R.color.red));
				xf_matrixitem_iv2
						.setImageResource(R.drawable.xf_icon_location_red);
			} else {
				xf_matrixitem_tv2.setTextColor(context.getResources().getColor(
						R.color.grey_font));
				xf_matrixitem_iv2.setImageResource(R.drawable.xf_icon_location);
			}
			xf_matrixitem_tv2.setText(bean02.getTitle());
			break;
		// In the fourth row of the block, the left slot shows item position + matrixP and the
		// right slot shows the one after; for example, row 8 shows items 9 and 10.
		case 3:
			xf_matrixitem_ll1.setVisibility(View.VISIBLE);
			xf_matrixitem_ll2.setVisibility(View.INVISIBLE);

			final NewsBean bean3 = list.get(position + matrixP);
			xf_matrixitem_tv1.setTextColor(context.getResources().getColor(
					R.color.grey_font));
			xf_matrixitem_iv1.setImageResource(R.drawable.xf_icon_location);
			xf_matrixitem_tv1.setText(bean3.getTitle());
			xf_matrixitem_ll1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goToInfo(bean3.getJson_url(), bean3.getTitle());
				}
			});

			// Guards the second item, which is absent when the list ends after the first: with 10
			// items, row 8 shows item 9 alone and hides the right slot.
			if (list.size() > position + matrixP + 1) {
				xf_matrixitem_ll3.setVisibility(View.VISIBLE);
				final NewsBean bean33 = list.get(position + matrixP + 1);
				xf_matrixitem_tv3.setTextColor(context.getResources().getColor(
						R.color.grey_font));
				xf_matrixitem_iv3
						.setImageResource(R.drawable.xf_icon_location);
				xf_matrixitem_tv3.setText(bean33.getTitle());
				xf_matrixitem_ll3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						goToInfo(bean33.getJson_url(), bean33.getTitle());
					}
				});
			} else {
				xf_matrixitem_ll3.setVisibility(View.INVISIBLE);
			}
			break;
		case 4:
			xf_matrixitem_ll1.setVisibility(View.INVISIBLE);
			xf_matrixitem_ll2.setVisibility(View.VISIBLE);
			xf_matrixitem_ll3.setVisibility(View.INVISIBLE);

			// The extra +1 accounts for the two-item row just before this one; for example, row 9
			// shows item 11.
			final NewsBean bean4 = list.get(position + matrixP + 1);
			xf_matrixitem_ll2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goToInfo(bean4.getJson_url(), bean4.getTitle());
				}
			});

			if (position < 3) {
				xf_matrixitem_tv2.setTextColor(context.getResources()
						.getColor(R.color.red));
				xf_matrixitem_iv2
						.setImageResource(R.drawable.xf_icon_location_red);
			} else {
				xf_matrixitem_tv2.setTextColor(context.getResources().getColor(
						R.color.grey_font));
				xf_matrixitem_iv2.setImageResource(R.drawable.xf_icon_location);
			}
			xf_matrixitem_tv2.setText(bean4.getTitle());
			break;
		// Only p 0 reaches here: the block's first row, shown in the left slot.
		default:
			xf_matrixitem_ll1.setVisibility(View.VISIBLE);
			xf_matrixitem_ll2.setVisibility(View.INVISIBLE);
			xf_matrixitem_ll3.setVisibility(View.INVISIBLE);

			final NewsBean bean1 = list.get(position + matrixP);
			xf_matrixitem_ll1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goToInfo(bean1.getJson_url(), bean1.getTitle());
				}
			});

			if (position < 3) {
				xf_matrixitem_tv1.setTextColor(context.getResources()
						.getColor(R.color.red));
				xf_matrixitem_iv1
						.setImageResource(R.drawable.xf_icon_location_red);
			} else {
				xf_matrixitem_tv1.setTextColor(context.getResources().getColor(
						R.color.grey_font));
				xf_matrixitem_iv1.setImageResource(R.drawable.xf_icon_location);
			}
			xf_matrixitem_tv1.setText(bean1.getTitle());
			break;
		}

		return convertView;
	}

	/*
	 * 去下个页面
	 */
	private void goToInfo(String json_url, String title) {

		// Passes the item's url and title to the detail activity as extras named url and title,
		// then plays the start animation on the same activity.
		Intent intent = new Intent(context, XF_MatrixInfoActivity.class);
		intent.putExtra("url", json_url);
		intent.putExtra("title", title);
		context.startActivity(intent);
		AAnim.ActivityStartAnimation(context);
	}
}
