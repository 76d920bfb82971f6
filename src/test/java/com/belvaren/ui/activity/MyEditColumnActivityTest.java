/*
 * Walks the channel editor opened from the news tab: taps move channels between the chosen grid
 * and the unchosen grids, drags reorder the chosen grid, and once the editor is destroyed the news
 * strip must show the new order both in the open MainActivity and in a new one. names, tap and
 * drag are public helpers that read a grid as space-separated channel names and act on its cells.
 */
package com.belvaren.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.belvaren.TestSupport;
import com.belvaren.modle.NewsChannelBean;
import com.belvaren.ui.fragments.NewsFragmentTest;
import com.belvaren.utils.db.ChannelListDbTask;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyEditColumnActivityTest {
	/**
	 * Joins the cnname of every adapter item with single spaces; an empty adapter gives an empty
	 * string.
	 */
	public static String names(GridView grid) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			sb.append(((NewsChannelBean) grid.getAdapter().getItem(i)).getCnname()).append(' ');
		}
		return sb.toString().trim();
	}

	public static void tap(GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
		TestSupport.run(100);
	}

	/** A long press on one cell, then a drop on another. */
	public static void drag(GridView grid, int from, int to) {
		View a = grid.getChildAt(from);
		View b = grid.getChildAt(to);
		// Each point lies 5 pixels inside the top-left corner of its cell, so the touch lands
		// inside the cell.
		NewsFragmentTest.drag(grid, a.getLeft() + 5, a.getTop() + 5, b.getLeft() + 5, b.getTop() + 5, 1000);
		TestSupport.run(100);
	}

	@Test
	public void editingChannelsStoresChoicesAndOrderAndRebuildsTheNewsStrip() {
		MainActivity main = NewsFragmentTest.startMain();
		main.findViewById(R.id.news_add_tv).performClick();
		Intent edit = TestSupport.nextStarted();
		assertEquals(MyEditColumnActivity.class.getName(), edit.getComponent().getClassName());
		ActivityController<MyEditColumnActivity> c = Robolectric.buildActivity(MyEditColumnActivity.class, edit).setup();
		TestSupport.run(100);
		GridView chosen = (GridView) c.get().findViewById(R.id.choise_sv);
		GridView tuijian = (GridView) c.get().findViewById(R.id.nochoise_sv_1);
		GridView xingzheng = (GridView) c.get().findViewById(R.id.nochoise_sv_2);
		assertEquals("推荐 要闻 本地 民生", names(chosen));
		assertEquals("", names(tuijian));
		assertEquals("福田 罗湖 南山", names(xingzheng));
		assertEquals("科技 美食", names((GridView) c.get().findViewById(R.id.nochoise_sv_3)));
		ChannelListDbTask db = new ChannelListDbTask(main);
		// Tapping 推荐 at position 0 leaves it in place, while tapping 要闻 moves it to the tuijian
		// grid, after which channel id 1 is no longer a stored choice.
		tap(chosen, 0);
		tap(chosen, 1);
		assertEquals("推荐 本地 民生", names(chosen));
		assertEquals("要闻", names(tuijian));
		assertFalse(db.isChoice("1"));
		tap(xingzheng, 1);
		assertEquals("推荐 本地 民生 罗湖", names(chosen));
		assertEquals("福田 南山", names(xingzheng));
		assertTrue(db.isChoice("12"));
		// Dragging the cell at 3 onto 1 puts 罗湖 there and shifts 本地 and 民生 right; the two later
		// drags, which start or end at position 0, leave the order unchanged.
		drag(chosen, 3, 1);
		assertEquals("推荐 罗湖 本地 民生", names(chosen));
		drag(chosen, 2, 0);
		drag(chosen, 0, 3);
		assertEquals("推荐 罗湖 本地 民生", names(chosen));
		// Destroying the editor is the step after which the strip must show the new order.
		c.pause().stop().destroy();
		assertEquals("*推荐 罗湖 本地 民生", NewsFragmentTest.strip(main));
		assertEquals("*推荐 罗湖 本地 民生", NewsFragmentTest.strip(TestSupport.start(MainActivity.class, null)));
	}
}
