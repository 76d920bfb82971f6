/*
 * Tests of ZY_ZWActivity, the topic screen, opened with an "nid" extra. It first shows
 * ZY_ZwImgFragment, a picture, and later swaps in ZY_ZWChannelFragment, a ViewPager whose pages
 * are WebViews, one per column. The swap happens once, either when the picture is tapped or on a
 * timer that is held while the activity is stopped. The helpers find the fragment in
 * R.id.zy_zwactivity_fm, unwrap its view, and read the page titles and loaded addresses. Other
 * tests cover an unknown topic, a bad server answer, and a search result leading to the same
 * screen through ZhuanTiActivity.
 */
package com.belvaren.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvaren.TestSupport;
import com.belvaren.ui.fragments.ZY_ZWChannelFragment;
import com.belvaren.ui.fragments.ZY_ZwImgFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import portal.PortalServer;
import portal.PortalSubjects;

@RunWith(RobolectricTestRunner.class)
public class ZY_ZWActivityTest {
	private static ZY_ZWActivity open(String nid) {
		// Each call starts a new activity. The tests pass "109" and "121" for topics that load,
		// and "999" for one that produces the missing-topic toast.
		return TestSupport.start(ZY_ZWActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZY_ZWActivity.class).putExtra("nid", nid));
	}

	private static Fragment shown(ZY_ZWActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.zy_zwactivity_fm);
	}

	/** A fragment's own view, inside the wrapper the support library adds. */
	private static android.view.View view(Fragment f) {
		// Callers cast this first child to ImageView, ViewPager or WebView, depending on the
		// fragment shown.
		return ((android.view.ViewGroup) f.getView()).getChildAt(0);
	}

	/** Waits for the picture fragment, then taps it. */
	private static void tapPicture(ZY_ZWActivity a) {
		TestSupport.runUntil(() -> shown(a) instanceof ZY_ZwImgFragment);
		view(shown(a)).performClick();
		// The short run after the click gives the swap time to take place before callers read the
		// shown fragment.
		TestSupport.run(100);
	}

	/** The pages' titles and addresses, once the column pager shows them. */
	private static String pages(ZY_ZWActivity a) {
		TestSupport.runUntil(() -> shown(a) instanceof ZY_ZWChannelFragment);
		ViewPager pager = (ViewPager) view(shown(a));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			Fragment page = ((com.belvaren.adapter.ZY_ZWChannelAdapter) pager.getAdapter()).getItem(i);
			// Each page's fragment is waited on until its view exists, because a page's WebView is
			// only there once the pager has built it.
			TestSupport.runUntil(() -> page.getView() != null);
			sb.append(pager.getAdapter().getPageTitle(i)).append(' ')
					.append(shadowOf((android.webkit.WebView) view(page)).getLastLoadedUrl().replaceAll(".*\\?s=", "")).append(';');
		}
		return sb.toString();
	}

	@Test
	public void topicShowsPictureThenTitledColumnPages() throws Exception {
		ZY_ZWActivity a = open("109");
		TestSupport.runUntil(() -> shown(a) instanceof ZY_ZwImgFragment);
		ImageView pic = (ImageView) view(shown(a));
		// Polls up to 1500 rounds, idling the main looper and sleeping 10 ms each time, so work
		// outside the looper gets up to about 15 s of real time to set the drawable.
		for (int i = 0; i < 1500 && pic.getDrawable() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(pic.getDrawable() != null);
		TestSupport.run(2000);
		// Still showing the picture after 2000 shows that the timed swap does not come that early;
		// pages(a) then waits for it.
		assertTrue(shown(a) instanceof ZY_ZwImgFragment);
		assertEquals("城市动态 /Subject/getThirdList/columnid/31;市民声音 /Subject/getThirdList/columnid/32;", pages(a));
	}

	@Test
	public void tapMovesOnOnceAtOnce() {
		ZY_ZWActivity a = open("121");
		tapPicture(a);
		Fragment columns = shown(a);
		assertTrue(columns instanceof ZY_ZWChannelFragment);
		TestSupport.run(4000);
		// The same fragment instance is still shown 4000 later, so a tap's swap is not followed by
		// a second one from the timer.
		assertSame(columns, shown(a));
	}

	@Test
	public void timedSwitchWaitsUntilTheStoppedScreenShowsAgain() {
		TestSupport.portal();
		ActivityController<ZY_ZWActivity> c = Robolectric.buildActivity(ZY_ZWActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ZY_ZWActivity.class).putExtra("nid", "109")).setup();
		ZY_ZWActivity a = c.get();
		TestSupport.runUntil(() -> shown(a) instanceof ZY_ZwImgFragment);
		// The activity is paused, stopped and its state saved before the timer fires. The picture
		// still being shown after 4000 means the swap is held while the activity is stopped.
		c.pause().stop().saveInstanceState(new Bundle());
		TestSupport.run(4000);
		assertTrue(shown(a) instanceof ZY_ZwImgFragment);
		c.restart().resume();
		TestSupport.run(100);
		Fragment columns = shown(a);
		assertTrue(columns instanceof ZY_ZWChannelFragment);
		TestSupport.run(4000);
		assertSame(columns, shown(a));
	}

	@Test
	public void unknownTopicShowsMsgAndBadAnswerShowsServerError() {
		ZY_ZWActivity a = open("999");
		TestSupport.awaitToast("该专题不存在");
		PortalServer portal = TestSupport.portal();
		// After the missing-topic toast, the second-list route is swapped for an HTML body so that
		// opening a real topic gives the server-error toast.
		portal.route("Subject/getSecondList", r -> PortalServer.text(200, "<html>busy</html>"));
		try {
			open("109");
			TestSupport.awaitToast("服务器错误");
		} finally {
			// Registering PortalSubjects again restores the normal topic routes for later tests.
			PortalSubjects.register(portal);
		}
		// The activity for "999" never got a fragment.
		assertNull(shown(a));
	}

	@Test
	public void searchResultOfRtype4OpensThatTopic() {
		SeachActivity search = TestSupport.start(SeachActivity.class, null);
		((EditText) search.findViewById(R.id.search_edittext_id)).setText("第9条");
		search.findViewById(R.id.search_button_id).performClick();
		ListView list = ((PullToRefreshListView) search.findViewById(R.id.search_listview_id)).getRefreshableView();
		// The row is clicked only once the list has more than one child; child 1, at position 1,
		// is expected to be a result of rtype 4 and to start ZhuanTiActivity.
		TestSupport.runUntil(() -> list.getChildCount() > 1);
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent intent = TestSupport.awaitStarted();
		assertEquals(ZhuanTiActivity.class.getName(), intent.getComponent().getClassName());
		// The intent from the search is started directly, and the screen it returns is driven with
		// the same helpers as ZY_ZWActivity.
		ZY_ZWActivity topic = TestSupport.start(ZhuanTiActivity.class, intent);
		tapPicture(topic);
		assertEquals("城市动态 /Subject/getThirdList/columnid/31;市民声音 /Subject/getThirdList/columnid/32;", pages(topic));
	}
}
