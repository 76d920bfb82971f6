/*
 * Tests the news tab reached the way the app starts: WelcomeActivity runs first, then MainActivity
 * is started with the intent the welcome screen issues. The helpers find the NewsFragment by the
 * tag of menu entry 10000, write the channel strip as text with "*" before the selected channel,
 * and drag a view with made-up touch events. The tests cover the first and next page of a channel,
 * the screen opened for each rtype, and dropping an answer for a channel that is no longer
 * selected.
 */
package com.belvaren.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaren.TestSupport;
import com.belvaren.modle.NewsBean;
import com.belvaren.ui.App;
import com.belvaren.ui.activity.HtmlActivity;
import com.belvaren.ui.activity.MainActivity;
import com.belvaren.ui.activity.NewsAlbumActivity;
import com.belvaren.ui.activity.WelcomeActivity;
import com.belvaren.ui.activity.XF_NewsHtmlDetailActivity;
import com.belvaren.ui.activity.ZhuanTiActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
	/** The program from its start: the welcome screen stores and chooses the channels, then the main screen. */
	public static MainActivity startMain() {
		TestSupport.start(WelcomeActivity.class, null);
		// Passing the welcome screen's started intent means the channels the welcome run stored
		// and chose are the ones the news tab shows.
		return TestSupport.start(MainActivity.class, TestSupport.awaitStarted());
	}

	static NewsFragment news(MainActivity main) {
		// App.menuList is looked up with the key 10000, and that entry's name is the fragment's
		// tag.
		return (NewsFragment) main.getSupportFragmentManager().findFragmentByTag(App.menuList.get(10000).getName());
	}

	public static String strip(MainActivity main) {
		LinearLayout ll = (LinearLayout) main.findViewById(R.id.news_channel_ll);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ll.getChildCount(); i++) {
			// For example, "*推荐 要闻 本地 民生" means four channels with the first one selected.
			sb.append(ll.getChildAt(i).isSelected() ? "*" : "").append(((TextView) ll.getChildAt(i)).getText()).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * All three events share the down time t; holdMillis is run between down and move so callers
	 * can hold before dragging, and 0 gives a plain swipe.
	 */
	public static void drag(View v, float x1, float y1, float x2, float y2, long holdMillis) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		TestSupport.run(holdMillis);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x2, y2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	@Test
	public void newsTabShowsChosenChannelsTheirNewsAndNextPages() {
		MainActivity main = startMain();
		NewsFragment news = news(main);
		assertEquals("*推荐 要闻 本地 民生", strip(main));
		TestSupport.runUntil(() -> news.adapter.getCount() == 15);
		PullToRefreshListView lv = (PullToRefreshListView) main.findViewById(R.id.news_lv);
		// Selecting row 15, the end of the first page, and then dragging upward from y 400 to y
		// 100 must load the next page, which brings the adapter to 30 rows.
		lv.getRefreshableView().setSelection(15);
		TestSupport.run(100);
		drag(lv, 100, 400, 100, 100, 0);
		TestSupport.runUntil(() -> news.adapter.getCount() == 30);
		((LinearLayout) main.findViewById(R.id.news_channel_ll)).getChildAt(2).performClick();
		assertEquals("推荐 要闻 *本地 民生", strip(main));
		TestSupport.runUntil(() -> news.adapter.getCount() == 5);
		for (int i = 0; i < 5; i++) {
			assertEquals("2", ((NewsBean) news.adapter.getItem(i)).getTid());
		}
	}

	@Test
	public void aTappedRowOpensTheScreenForItsRtype() {
		MainActivity main = startMain();
		NewsFragment news = news(main);
		TestSupport.runUntil(() -> news.adapter.getCount() == 15);
		ListView lv = ((PullToRefreshListView) main.findViewById(R.id.news_lv)).getRefreshableView();
		// Indexed by the row's rtype: 0 and 8 start nothing, 1, 5 and 6 open
		// XF_NewsHtmlDetailActivity, 2 opens NewsAlbumActivity, 3 and 7 open HtmlActivity, and 4
		// opens ZhuanTiActivity. An rtype above 8 would make the lookup throw.
		Class<?>[] screens = { null, XF_NewsHtmlDetailActivity.class, NewsAlbumActivity.class, HtmlActivity.class, ZhuanTiActivity.class,
				XF_NewsHtmlDetailActivity.class, XF_NewsHtmlDetailActivity.class, HtmlActivity.class, null };
		for (int i = 0; i < 11; i++) {
			NewsBean nb = (NewsBean) news.adapter.getItem(i);
			// The row view is built by the adapter for index i, while the click's position and id
			// are i + 1.
			lv.performItemClick(news.adapter.getView(i, null, lv), i + 1, i + 1);
			Intent started = TestSupport.nextStarted();
			Class<?> screen = screens[Integer.parseInt(nb.getRtype())];
			if (screen == null) {
				assertNull(started);
			} else {
				assertEquals(screen.getName(), started.getComponent().getClassName());
				// Each opened screen must get the row's NewsBean under "newbean", checked here by
				// its nid.
				assertEquals(nb.getNid(), ((NewsBean) started.getSerializableExtra("newbean")).getNid());
			}
		}
	}

	@Test
	public void aLateAnswerForAChannelNoLongerShownIsDropped() throws Exception {
		MainActivity main = startMain();
		NewsFragment news = news(main);
		TestSupport.runUntil(() -> news.adapter.getCount() == 15);
		PortalServer portal = TestSupport.portal();
		PortalServer.Handler list = portal.handler("News/getNewsList");
		long[] late = { 0 };
		// The wrapper delays only requests for tid "2" by 500 ms and records when they answer;
		// every other request goes straight to the real handler.
		portal.route("News/getNewsList", r -> {
			if ("2".equals(r.param("tid"))) {
				Thread.sleep(500);
				late[0] = System.nanoTime();
			}
			return list.handle(r);
		});
		try {
			LinearLayout ll = (LinearLayout) main.findViewById(R.id.news_channel_ll);
			ll.getChildAt(2).performClick();
			ll.getChildAt(3).performClick();
			// The third and fourth channels are tapped back to back. The wait lasts until 500 ms
			// after the slow tid "2" answer, so that answer has time to reach the adapter if
			// nothing drops it.
			TestSupport.runUntil(() -> late[0] != 0 && System.nanoTime() - late[0] > 500_000_000L);
		} finally {
			portal.route("News/getNewsList", list);
		}
		// The fourth channel is still selected and the adapter holds only its five tid "3" rows,
		// so the late tid "2" answer was ignored.
		assertEquals("推荐 要闻 本地 *民生", strip(main));
		assertEquals(5, news.adapter.getCount());
		for (int i = 0; i < 5; i++) {
			assertEquals("3", ((NewsBean) news.adapter.getItem(i)).getTid());
		}
	}
}
