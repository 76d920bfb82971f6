/*
 * Robolectric tests for several list and grid adapters built on ListBaseAdapter. Each test parses
 * JSON rows with FjsonUtil, appends them to the adapter, calls getView, and reads back what the
 * row shows through show(). Rows are often passed back as convertView for a later position, so the
 * tests also check that a visibility set for one item is undone for the next. setUp runs
 * TestSupport.portal() before building the Activity and the GridView used as the parent for every
 * getView call.
 */
package com.belvaren.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaren.TestSupport;
import com.belvaren.modle.Forum2DetailFmLvItem;
import com.belvaren.modle.LifeItemContentEntity;
import com.belvaren.modle.LifeItemEntity;
import com.belvaren.modle.LifeItemListEntity;
import com.belvaren.modle.NetTitleListBean;
import com.belvaren.modle.NetTitleListBean2;
import com.belvaren.modle.NewsBean;
import com.belvaren.utils.FjsonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sznews.aishenzhen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {
	private Activity act;
	private GridView parent;

	@Before
	public void setUp() {
		TestSupport.portal();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new GridView(act);
	}

	/**
	 * Returns the adapter itself, typed as its concrete class, so a test can fill it and call
	 * getView in one expression.
	 */
	private static <T, A extends ListBaseAdapter<T>> A fill(A adapter, Class<T> type, String json) {
		adapter.appendData(FjsonUtil.parseArray(json, type), true);
		return adapter;
	}

	/** What the row shows in the given views, "|"-joined: a text, or the uri an image is loading (its cache key less the size). */
	private static String show(View row, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids) {
			View v = row.findViewById(id);
			// For an ImageView this reads the uri the global ImageLoader is loading into it; the
			// cache key ends in "_WxH", which the regex strips, so "p1.png_120x120" becomes
			// "p1.png". A view with no load pending gives "null" through String.valueOf.
			b.append(b.length() > 0 ? "|" : "").append(v instanceof TextView ? ((TextView) v).getText()
					: String.valueOf(ImageLoader.getInstance().getLoadingUriForView((ImageView) v)).replaceFirst("_\\d+x\\d+$", ""));
		}
		return b.toString();
	}

	@Test
	public void forumRowShowsItsThreadAndPinsPositiveOrderOnly() {
		Form2DetailFmLvAdapter a = fill(new Form2DetailFmLvAdapter(act), Forum2DetailFmLvItem.class,
				"[{subject:'Roads',replies:'7',dateline:'10:20',views:'99',author:'Ann',displayorder:'3'},"
						+ "{displayorder:'0'},{displayorder:'-1'},{displayorder:'x'}]");
		View row = a.getView(0, null, parent);
		assertEquals("Roads|7|10:20|99|Ann", show(row, R.id.bbs_other_content_id, R.id.bbs_other_pinlin_num_id,
				R.id.bbs_other_time_id, R.id.bbs_other_guanzhu_id, R.id.bbs_other_name_id));
		assertEquals(View.VISIBLE, row.findViewById(R.id.bbs_other_zhiding).getVisibility());
		// Reuses the first row as convertView, so a pin left visible from row 0 would fail here.
		for (int i = 1; i < 4; i++) {
			assertEquals(View.GONE, a.getView(i, row, parent).findViewById(R.id.bbs_other_zhiding).getVisibility());
		}
	}

	@Test
	public void lifePostRowHidesAnEmptySubject() {
		LifeItemContentAdapter a = fill(new LifeItemContentAdapter(act), LifeItemContentEntity.class,
				"[{img_url:'http://img.test/p1.png',author:'Bo',subject:'Rent',dbdateline:'Mon',message:'Flat'},"
						+ "{img_url:'http://img.test/p2.png',author:'Cy',subject:'',dbdateline:'Tue',message:'Hi'}]");
		int[] ids = { R.id.lic_img, R.id.lic_name, R.id.lic_content, R.id.lic_time, R.id.life_content_message };
		View row = a.getView(0, null, parent);
		assertEquals("http://img.test/p1.png|Bo|Rent|Mon|Flat", show(row, ids));
		// The second post has an empty subject and gets the same view, so lic_content must be
		// hidden; rebinding position 0 must show it again.
		assertEquals("http://img.test/p2.png|Cy", show(a.getView(1, row, parent), ids[0], ids[1]));
		assertEquals(View.GONE, row.findViewById(R.id.lic_content).getVisibility());
		assertEquals(View.VISIBLE, a.getView(0, row, parent).findViewById(R.id.lic_content).getVisibility());
	}

	@Test
	public void lifeThreadAndGridRowsShowTheirFields() {
		View row = fill(new LifeItemListAdapter(act), LifeItemListEntity.class,
				"[{subject:'Bus',author:'Di',dateline:'Wed'}]").getView(0, null, parent);
		assertEquals("Bus|Di|Wed", show(row, R.id.lil_title, R.id.lil_author, R.id.lil_ltime));
		row = fill(new LiftGridAdapter(act), LifeItemEntity.class, "[{icon:'http://img.test/g.png',name:'Water'}]")
				.getView(0, null, parent);
		assertEquals("http://img.test/g.png|Water", show(row, R.id.life_item_imv, R.id.life_item_name));
	}

	@Test
	public void netspokenRowsShowRepliesOrDateAndStatus() {
		View row = fill(new NetspokenListViewAdapter(act), NetTitleListBean.class,
				"[{subject:'Noise',author:'Ed',replies:'3'}]").getView(0, null, parent);
		assertEquals("Noise|Ed|回帖:\t3", show(row, R.id.net_content_txt, R.id.net_list_author, R.id.net_list_com));
		row = fill(new NetspokenListViewAdapter2(act), NetTitleListBean2.class,
				"[{subject:'Lamp',author:'Fa',dateline:'Thu',status:'done'}]").getView(0, null, parent);
		assertEquals("Lamp|Fa|Thu|done",
				show(row, R.id.net_content_txt2, R.id.net_list_author2, R.id.net_list_com2, R.id.net_list_status));
	}

	@Test
	public void bianminCellIsAQuarterOfTheScreenWithTheFirstImage() {
		ZY_Bianmin_Adapter a = fill(new ZY_Bianmin_Adapter(act), NewsBean.class,
				"[{title:'Tax',imgs:['http://img.test/b1.png','http://img.test/b2.png']},{title:'Post'}]");
		View cell = a.getView(0, null, parent);
		// A cell is a square a quarter of the screen width wide, and its icon is half of that; for
		// example, a 480-pixel screen gives a 120x120 cell and a 60x60 icon.
		int side = act.getResources().getDisplayMetrics().widthPixels / 4;
		View icon = cell.findViewById(R.id.zy_bianmin_item_iv);
		assertEquals(side + "x" + side + " " + side / 2 + "x" + side / 2, cell.getLayoutParams().width + "x"
				+ cell.getLayoutParams().height + " " + icon.getLayoutParams().width + "x" + icon.getLayoutParams().height);
		assertEquals("http://img.test/b1.png|Tax", show(cell, R.id.zy_bianmin_item_iv, R.id.zy_bianmin_item_tv));
		// The second item has no imgs, so the recycled icon must show no load at all ("null")
		// rather than keep the first item's uri.
		assertEquals("null|Post", show(a.getView(1, cell, parent), R.id.zy_bianmin_item_iv, R.id.zy_bianmin_item_tv));
	}
}
