/*
 * Tests the video tab of MainActivity. It is a ViewPager with one VideoListFragment per chosen
 * video channel in VideoChannelListDbTask, and only the page shown loads its rows. The second test
 * drives VideoOrderEditctivity, whose changes are saved to the database at once and picked up by
 * the tab when the editor is destroyed. The grid helpers names, tap and drag come from
 * MyEditColumnActivityTest.
 */
package com.belvaren.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.belvaren.TestSupport;
import com.belvaren.modle.NewsBean;
import com.belvaren.ui.activity.MainActivity;
import com.belvaren.ui.activity.MyEditColumnActivityTest;
import com.belvaren.ui.activity.VideoOrderEditctivity;
import com.belvaren.utils.db.VideoChannelListDbTask;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
	private static ViewPager openVideoTab(MainActivity main, int pages) {
		main.findViewById(R.id.shipin_ll_id).performClick();
		// The pager view appears only after the tab has been built, so the wait checks that it
		// exists before reading its page count.
		TestSupport.runUntil(() -> main.findViewById(R.id.video_vp) != null
				&& ((ViewPager) main.findViewById(R.id.video_vp)).getAdapter().getCount() == pages);
		return (ViewPager) main.findViewById(R.id.video_vp);
	}

	private static String titles(ViewPager vp) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < vp.getAdapter().getCount(); i++) {
			sb.append(vp.getAdapter().getPageTitle(i)).append(' ');
		}
		return sb.toString().trim();
	}

	/** Runs until page i lists rows, and returns their channel tid. */
	private static String loadedTid(ViewPager vp, int i) {
		VideoListFragment page = (VideoListFragment) ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(i);
		// Waits until the page's adapter exists and holds rows, then returns the tid of its first
		// row.
		TestSupport.runUntil(() -> page.adapter != null && page.adapter.getCount() > 0);
		return ((NewsBean) page.adapter.getItem(0)).getTid();
	}

	@Test
	public void videoTabShowsAPagePerChosenChannelAndLoadsTheShownOne() {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		ViewPager vp = openVideoTab(main, 4);
		assertEquals("热播 现场 纪录 访谈", titles(vp));
		assertEquals(4, new VideoChannelListDbTask(main).findChoiceList().size());
		assertEquals("31", loadedTid(vp, 0));
		TestSupport.run(1000);
		VideoListFragment second = (VideoListFragment) ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(1);
		// After 1000 the second page still has no rows, so a page loads only once it is shown,
		// which setCurrentItem(1) then does.
		assertEquals(0, second.adapter.getCount());
		vp.setCurrentItem(1);
		assertEquals("32", loadedTid(vp, 1));
	}

	@Test
	public void orderEditorMovesChannelsAndTheTabRebuildsItsPages() {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		ViewPager vp = openVideoTab(main, 4);
		main.findViewById(R.id.video_edit_tv).performClick();
		Intent edit = TestSupport.nextStarted();
		assertEquals(VideoOrderEditctivity.class.getName(), edit.getComponent().getClassName());
		ActivityController<VideoOrderEditctivity> c = Robolectric.buildActivity(VideoOrderEditctivity.class, edit).setup();
		TestSupport.run(100);
		GridView chosen = (GridView) c.get().findViewById(R.id.choise_sv);
		GridView others = (GridView) c.get().findViewById(R.id.nochoise_sv);
		VideoChannelListDbTask db = new VideoChannelListDbTask(main);
		assertEquals("热播 现场 纪录 访谈", MyEditColumnActivityTest.names(chosen));
		// Tapping chosen cell 1 moves "现场" to the other grid and marks tid "32" as not chosen in
		// the database at once; tapping it there appends it to the end of the chosen grid.
		MyEditColumnActivityTest.tap(chosen, 1);
		assertEquals("热播 纪录 访谈", MyEditColumnActivityTest.names(chosen));
		assertEquals("现场", MyEditColumnActivityTest.names(others));
		assertFalse(db.isChoice("32"));
		MyEditColumnActivityTest.tap(others, 0);
		assertEquals("热播 纪录 访谈 现场", MyEditColumnActivityTest.names(chosen));
		assertTrue(db.isChoice("32"));
		// Dragging cell 1, "纪录", to index 3 shifts "访谈" and "现场" left one place each.
		MyEditColumnActivityTest.drag(chosen, 1, 3);
		assertEquals("热播 访谈 现场 纪录", MyEditColumnActivityTest.names(chosen));
		// Destroying the editor is enough for the tab to rebuild its pages in the new order, and
		// page 0 still loads tid "31".
		c.pause().stop().destroy();
		assertEquals("热播 访谈 现场 纪录", titles(vp));
		assertEquals("31", loadedTid(vp, 0));
	}
}
