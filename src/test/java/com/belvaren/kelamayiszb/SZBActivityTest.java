/*
 * Robolectric tests of SZBActivity, opened for one newspaper node, running against the TestSupport
 * portal server. open() builds and sets up the activity with a NewsPaperNode extra, and date()
 * reads the current issue date from the SZBFragment in szb_afm. serve(), counted() and answered()
 * wrap the server's getDate route and paper-file prefix, so a test can swap answers, hold them
 * back, and wait until traffic has gone quiet. close() puts the original handlers back and
 * destroys the activity unless the test already did.
 */
package com.belvaren.kelamayiszb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaren.TestSupport;
import com.belvaren.kelamayiszb.bean.NewsPaperNode;
import com.belvaren.kelamayiszb.fragments.BanmianFragment;
import com.belvaren.kelamayiszb.fragments.SZBActivity;
import com.belvaren.kelamayiszb.fragments.SZBFragment;
import com.belvaren.kelamayiszb.fragments.XinwenFragment;
import com.belvaren.kelamayiszb.utils.Lunar;
import com.sznews.aishenzhen.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicInteger;

import portal.PortalPaper;
import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class SZBActivityTest {
	/**
	 * Kept so tests can drive lifecycle steps themselves and so close() can destroy the activity.
	 */
	private ActivityController<SZBActivity> controller;
	private SZBActivity a;
	private final String today = LocalDate.now().toString();

	private void open(String nodeid) {
		TestSupport.portal();
		NewsPaperNode node = new NewsPaperNode();
		node.setNodeid(nodeid);
		controller = Robolectric.buildActivity(SZBActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SZBActivity.class).putExtra("node", node)).setup();
		a = controller.get();
	}

	private static final String PAPER = "/cms_json/99cms/Newspaper/";
	/**
	 * Incremented on server threads by counted() and read on the test thread by answered().
	 */
	private final AtomicInteger answers = new AtomicInteger();
	/**
	 * The time of the most recent answer; it is volatile because a server thread writes it and the
	 * runUntil condition reads it.
	 */
	private volatile long last;
	/**
	 * While this is true, counted() stalls server threads before they answer, so a test can
	 * destroy the activity with requests still in flight.
	 */
	private volatile boolean hold;
	/**
	 * The server's original handlers, saved so close() can restore them; both stay null when a
	 * test never calls serve().
	 */
	private PortalServer.Handler real, paper;

	/** Answers getDate with d and the paper's files with p (the real ones if null), once not on hold, counting the answers. */
	private void serve(PortalServer.Handler d, PortalServer.Handler p) {
		PortalServer portal = TestSupport.portal();
		real = portal.handler("Newspaper/getDate");
		paper = portal.prefixHandler(PAPER);
		// A null argument keeps the original handler but still routes it through counted(), so
		// every answer is counted either way.
		PortalServer.Handler dd = d == null ? real : d, pp = p == null ? paper : p;
		portal.route("Newspaper/getDate", r -> counted(dd, r));
		portal.prefix(PAPER, r -> counted(pp, r));
	}

	private PortalServer.Response counted(PortalServer.Handler h, PortalServer.Request r) throws Exception {
		// Polls every 10 ms; hold is volatile, so a change made on the test thread becomes visible
		// here.
		while (hold) {
			Thread.sleep(10);
		}
		PortalServer.Response x = h.handle(r);
		last = System.nanoTime();
		answers.incrementAndGet();
		return x;
	}

	/** Runs until n answers went out, the last one over 500 ms ago. */
	private void answered(int n) {
		// Requiring half a second of quiet after the nth answer gives the UI thread time to finish
		// the work the last response started before any assertion runs.
		TestSupport.runUntil(() -> answers.get() >= n && System.nanoTime() - last > 500_000_000L);
	}

	@After
	public void close() {
		hold = false;
		if (real != null) {
			// Restores the routes so later tests on the shared portal get the real answers.
			TestSupport.portal().route("Newspaper/getDate", real);
			TestSupport.portal().prefix(PAPER, paper);
		}
		// Some tests destroy the activity themselves, so it is only destroyed here if it still
		// exists.
		if (!a.isDestroyed()) {
			controller.destroy();
		}
	}

	private String date() {
		return ((SZBFragment) a.getSupportFragmentManager().findFragmentById(R.id.szb_afm)).getDate();
	}

	private TextView cell(String kind, int i, int j) {
		// Calendar cells are found by resource name, calender_<kind>_<row>_<col>, with "tv" for
		// the day number and "tvc" for the lunar day, over a 6x7 grid.
		return a.findViewById(a.getResources().getIdentifier("calender_" + kind + "_" + i + "_" + j, "id", a.getPackageName()));
	}

	/** Waits for the month of d, checks its days, lunar days and issue days, and returns the cell of d. */
	private TextView month(LocalDate d) {
		// The title puts two tabs between the year and the month, for example "2024年\t\t3月".
		TestSupport.runUntil(() -> ((TextView) a.findViewById(R.id.szb_wangqi_tv_title)).getText().toString()
				.equals(d.getYear() + "年\t\t" + d.getMonthValue() + "月"));
		TextView found = null;
		// DayOfWeek runs from Monday=1 to Sunday=7, so % 7 makes Sunday 0 and the grid starts on
		// Sunday; a month starting on a Wednesday gives first=3, so cell 3 holds day 1 and cells 0
		// to 2 stay blank.
		int first = d.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
		for (int c = 0; c < 42; c++) {
			TextView tv = cell("tv", c / 7, c % 7);
			int day = c - first + 1;
			if (day < 1 || day > d.lengthOfMonth()) {
				assertEquals("", tv.getText().toString());
				continue;
			}
			LocalDate x = d.withDayOfMonth(day);
			Lunar lunar = new Lunar(new GregorianCalendar(x.getYear(), x.getMonthValue() - 1, day));
			assertEquals("" + day, tv.getText().toString());
			assertEquals(lunar.getChinaDayString(lunar.getDay()), cell("tvc", c / 7, c % 7).getText().toString());
			// Days on which paper "1" has an issue are drawn white, and all other days black.
			assertEquals(PortalPaper.dates("1").contains(x.toString()) ? 0xffffffff : 0xff000000, tv.getCurrentTextColor());
			if (x.equals(d)) {
				found = tv;
			}
		}
		return found;
	}

	@Test
	public void calendarShowsIssueDaysSwitchesMonthsAndDate() {
		open("1");
		LocalDate now = LocalDate.now(), prev = now.minusMonths(1);
		month(now);
		a.findViewById(R.id.wangqi_imv_left).performClick();
		// Clicking day 6 of the previous month, which has no issue, only shows a toast; clicking
		// day 5 switches the date to it.
		month(prev.withDayOfMonth(6)).performClick();
		assertEquals(prev.withDayOfMonth(6) + "没有报纸", TestSupport.lastToast());
		month(prev.withDayOfMonth(5)).performClick();
		assertEquals("正在切换...", TestSupport.lastToast());
		assertEquals(prev.withDayOfMonth(5).toString(), date());
		View body = a.findViewById(R.id.szb_wangqi_ll_body);
		int y = body.getHeight() - 2;
		// A horizontal swipe from x=300 to x=100 near the bottom of the calendar body moves
		// forward one month, back to the current one.
		body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
		body.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, y, 0));
		month(now);
	}

	@Test
	public void startFindsTheNewestIssueSteppingBackWithinTheYear() {
		open("2");
		String last = PortalPaper.dates("2").last();
		boolean thisYear = LocalDate.parse(last).getYear() == LocalDate.now().getYear();
		// If paper "2"'s newest issue falls in an earlier year, the search stops with a toast and
		// the date stays on today.
		TestSupport.runUntil(() -> ShadowToast.showedToast(thisYear ? "最新一期为" + last : "今年没有报纸"));
		assertEquals(thisYear ? last : today, date());
	}

	private static String url(WebView web) {
		String u = shadowOf(web).getLastLoadedUrl();
		// Turns a WebView that has loaded nothing into "", so comparisons inside runUntil never
		// meet null.
		return u == null ? "" : u;
	}

	@Test
	public void banmianPagesThroughTheIssueAndLeavesLinks() {
		open("1");
		a.findViewById(R.id.szb_tv_banmian).performClick();
		TestSupport.run(100);
		WebView web = a.findViewById(R.id.szb_banmian_webview);
		// Page URLs are built as <base>/1/<date>/Paper/<n>.html; this issue has three pages.
		String paper = "http://app.news.example/shenzhen/cms_json/99cms/Newspaper/1/" + today + "/Paper/";
		TestSupport.runUntil(() -> url(web).equals(paper + "1.html"));
		a.findViewById(R.id.szb_banmian_img_left).performClick();
		assertEquals("已到第一版", TestSupport.lastToast());
		a.findViewById(R.id.szb_banmian_img_right).performClick();
		TestSupport.runUntil(() -> url(web).equals(paper + "2.html"));
		// A link followed from a page loads in place, and back then returns to the page instead of
		// finishing the activity.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, paper + "../Content/201.html");
		assertEquals(paper + "../Content/201.html", url(web));
		a.onBackPressed();
		assertFalse(a.isFinishing());
		assertEquals(paper + "2.html", url(web));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, paper + "../Content/201.html");
		// Tapping the title also returns from an article to the current page.
		a.findViewById(R.id.szb_banmian_tv_title).performClick();
		assertEquals(paper + "2.html", url(web));
		a.findViewById(R.id.szb_banmian_img_right).performClick();
		TestSupport.runUntil(() -> url(web).equals(paper + "3.html"));
		a.findViewById(R.id.szb_banmian_img_right).performClick();
		assertEquals("已到最后一版", TestSupport.lastToast());
		// With no article open, back finishes the activity.
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	private static String cn(String date) {
		return LocalDate.parse(date).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
	}

	@Test
	public void xinwenListsArticlesOpensThemAndChangesDays() {
		open("1");
		a.findViewById(R.id.szb_tv_xinwen).performClick();
		TestSupport.run(100);
		ListView list = a.findViewById(R.id.szb_xinwen_listview);
		WebView web = a.findViewById(R.id.xinwen_webview);
		TextView title = a.findViewById(R.id.szb_xinwen_tv_title);
		TestSupport.runUntil(() -> list.getChildCount() == 3);
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		assertEquals(3, row.getChildCount());
		// The third child of the first row is the part whose click opens the article in the
		// webview.
		row.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://app.paper.example/cms_json/99cms/Newspaper/1/" + today + "/Content/102.html", url(web));
		a.onBackPressed();
		assertFalse(a.isFinishing());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, web.getVisibility());
		// back reloads the day's list: its answer comes before the next day is asked for
		TestSupport.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		String yesterday = LocalDate.now().minusDays(1).toString();
		a.findViewById(R.id.szb_xinwen_left).performClick();
		// Stepping left changes the date and title at once, before the day's list has arrived.
		assertEquals(yesterday, date());
		assertEquals(cn(yesterday), title.getText().toString());
		TestSupport.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		a.findViewById(R.id.szb_xinwen_right).performClick();
		TestSupport.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		a.findViewById(R.id.szb_xinwen_right).performClick();
		String tomorrow = LocalDate.now().plusDays(1).toString();
		// Stepping past today is refused with a toast naming both days, and the date, title and
		// three-item list stay on today.
		TestSupport.awaitToast("没有" + cn(tomorrow) + "报纸\n最新报纸为" + cn(today));
		assertEquals(today, date());
		assertEquals(cn(today), title.getText().toString());
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void tabsOutliveTheirViews() {
		open("1");
		a.findViewById(R.id.szb_tv_banmian).performClick();
		a.findViewById(R.id.szb_tv_xinwen).performClick();
		TestSupport.run(100);
		TestSupport.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		FragmentManager fm = a.getSupportFragmentManager().findFragmentById(R.id.szb_afm).getChildFragmentManager();
		// each tab's view is destroyed and made again, as a pager does with a page off screen
		for (Class<?> c : new Class<?>[] { BanmianFragment.class, XinwenFragment.class }) {
			// Each tab fragment is found by the tag its Class.toString() gives.
			Fragment f = fm.findFragmentByTag(c.toString());
			fm.beginTransaction().detach(f).commit();
			fm.executePendingTransactions();
			fm.beginTransaction().attach(f).commit();
			fm.executePendingTransactions();
		}
		// Passes only if the rebuilt views load again and the loading dialog closes.
		TestSupport.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aMonthAnswerWithoutDatesKeepsTheDate() {
		// getDate answers 200 without any data; the date must stay on today instead of changing.
		serve(r -> PortalServer.json(200, "ok", null), null);
		open("1");
		answered(2);
		assertEquals(today, date());
	}

	@Test
	public void twoQuickMonthStepsShowTheSecondMonth() {
		open("1");
		month(LocalDate.now());
		serve(null, null);
		// Two clicks happen before the first month arrives; once both answers are in, the calendar
		// must show the month two ahead.
		a.findViewById(R.id.wangqi_imv_right).performClick();
		a.findViewById(R.id.wangqi_imv_right).performClick();
		answered(2);
		month(LocalDate.now().plusMonths(2));
	}

	@Test
	public void leavingBeforeTheMonthComesIsNoCrash() {
		// With every answer held, the activity is destroyed before any response arrives; releasing
		// them afterwards checks that late answers cause no crash.
		hold = true;
		serve(null, null);
		open("1");
		controller.pause().stop().destroy();
		hold = false;
		answered(2);
	}

	@Test
	public void anEmptyPageListIsNoCrash() {
		// Paper files answer with an empty body, so the page list is empty and the webview must
		// load nothing.
		serve(null, r -> PortalServer.text(200, ""));
		open("1");
		a.findViewById(R.id.szb_tv_banmian).performClick();
		answered(3);
		assertEquals("", url(a.findViewById(R.id.szb_banmian_webview)));
	}
}
