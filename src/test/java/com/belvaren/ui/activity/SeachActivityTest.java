/*
 * Exercises the search screen: running a search stores the keyword and fills a pull-to-refresh
 * list, pulling up loads the next page, failures roll the page counter back, the keyword history
 * lists newest first and can be searched or deleted, and each result opens the screen for its
 * rtype. Each test stores the started activity in the search field, which rows, type, pullUp and
 * page then read and drive; page reads the activity's private page field by reflection.
 */
package com.belvaren.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvaren.TestSupport;
import com.belvaren.modle.NewsBean;
import com.belvaren.utils.db.SearchRecordDbTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class SeachActivityTest {
	private SeachActivity search;

	private PullToRefreshListView results() {
		return (PullToRefreshListView) search.findViewById(R.id.search_listview_id);
	}

	/** Result rows, the pull-to-refresh header left out. */
	private int rows() {
		// The pull-to-refresh list adds one header row, so one is taken off; a list with no
		// results gives 0.
		return results().getRefreshableView().getAdapter().getCount() - 1;
	}

	private void type(String text) {
		((EditText) search.findViewById(R.id.search_edittext_id)).setText(text);
	}

	private void pullUp() {
		ListView list = results().getRefreshableView();
		// Selecting the last row first puts the list at its end, where an upward drag can start a
		// load.
		list.setSelection(list.getCount() - 1);
		TestSupport.run(100);
		long t = SystemClock.uptimeMillis();
		// Four events 20 ms apart at x 100: down at y 400, moves at 300 and 200, up at 100, an
		// upward drag of 300 pixels.
		float[] ys = { 400, 300, 200, 100 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			results().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
		}
	}

	private int page() throws Exception {
		Field f = SeachActivity.class.getDeclaredField("page");
		f.setAccessible(true);
		return f.getInt(search);
	}

	@Test
	public void searchStoresTheWordAndPagesThroughResults() throws Exception {
		search = TestSupport.start(SeachActivity.class, null);
		type("深圳");
		search.findViewById(R.id.search_button_id).performClick();
		// The keyword is stored as soon as the button is pressed, and the history panel is hidden.
		assertEquals(Arrays.asList("深圳"), new SearchRecordDbTask(search).findALL());
		assertEquals(View.GONE, search.findViewById(R.id.record_sv).getVisibility());
		// The first page brings 15 rows and the pull-up adds 4 more; after that the list allows
		// only pulling from the start and page reads 2.
		TestSupport.runUntil(() -> rows() == 15);
		assertEquals(Mode.BOTH, results().getMode());
		pullUp();
		TestSupport.runUntil(() -> rows() == 19);
		assertEquals(Mode.PULL_FROM_START, results().getMode());
		assertEquals(2, page());
	}

	@Test
	public void failedOrRefusedPullUpStepsThePageBack() throws Exception {
		PortalServer portal = TestSupport.portal();
		search = TestSupport.start(SeachActivity.class, null);
		type("深圳");
		search.findViewById(R.id.search_button_id).performClick();
		TestSupport.runUntil(() -> rows() == 15);
		// With the proxy port at 1 the pull-up cannot connect; afterwards the page counter must be
		// back at 1 and pull-up switched off.
		System.setProperty("http.proxyPort", "1");
		try {
			pullUp();
			TestSupport.awaitToast("服务器未响应");
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(portal.port()));
		}
		assertEquals(1, page());
		assertEquals(Mode.PULL_FROM_START, results().getMode());
		// Pull-up is turned back on by hand so a second pull-up can be tried, this time against a
		// 201 refusal from Search/getSearch.
		results().setMode(Mode.BOTH);
		PortalServer.Handler real = portal.handler("Search/getSearch");
		portal.route("Search/getSearch", r -> PortalServer.json(201, "没有更多了", null));
		try {
			pullUp();
			TestSupport.awaitToast("没有更多了");
		} finally {
			portal.route("Search/getSearch", real);
		}
		assertEquals(1, page());
		// Neither failure moves the page off 1 or adds rows.
		assertEquals(15, rows());
	}

	@Test
	public void enterSearchesAndAnEmptyFieldSendsNothing() {
		search = TestSupport.start(SeachActivity.class, null);
		search.findViewById(R.id.search_button_id).performClick();
		assertEquals("请输入内容", TestSupport.lastToast());
		// The empty-field toast shows at once; the second of waiting shows that no request filled
		// the list and no keyword was stored.
		TestSupport.run(1000);
		assertEquals(0, rows());
		assertTrue(new SearchRecordDbTask(search).findALL().isEmpty());
		type("地铁");
		// An Enter key-down in the field starts the search just as the button does.
		search.findViewById(R.id.search_edittext_id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		TestSupport.runUntil(() -> rows() > 0);
	}

	@Test
	public void historyIsShownNewestFirstAndCanBeSearchedAndDeleted() {
		SearchRecordDbTask records = new SearchRecordDbTask(RuntimeEnvironment.getApplication());
		// Keywords are added oldest first, so the newest, 教育, is expected at the top.
		for (String k : new String[] { "天气", "地铁", "教育" }) {
			records.addKeyword(k);
		}
		search = TestSupport.start(SeachActivity.class, null);
		ListView history = (ListView) search.findViewById(R.id.search_record_lv);
		assertEquals(View.VISIBLE, search.findViewById(R.id.record_sv).getVisibility());
		assertEquals("教育", history.getAdapter().getItem(0));
		assertEquals("天气", history.getAdapter().getItem(2));
		// A positive height means a fixed pixel size, since MATCH_PARENT and WRAP_CONTENT are
		// negative constants.
		assertTrue(history.getLayoutParams().height > 0);
		// Clicking row 1, 地铁, copies it into the field and runs the search.
		history.performItemClick(null, 1, 1);
		assertEquals("地铁", ((EditText) search.findViewById(R.id.search_edittext_id)).getText().toString());
		TestSupport.runUntil(() -> rows() > 0);
		View row = history.getAdapter().getView(0, null, history);
		row.findViewById(R.id.delete_bt).performClick();
		// findALL returns oldest first, the reverse of the screen's order, so deleting the top row
		// leaves 天气 then 地铁.
		assertEquals(Arrays.asList("天气", "地铁"), records.findALL());
		assertEquals(2, history.getAdapter().getCount());
		// Clearing removes every keyword and hides the history panel.
		search.findViewById(R.id.search_clean_tv).performClick();
		assertTrue(records.findALL().isEmpty());
		assertEquals(View.GONE, search.findViewById(R.id.record_sv).getVisibility());
	}

	@Test
	public void aResultOpensTheScreenForItsRtype() {
		Map<String, Class<?>> screens = new HashMap<String, Class<?>>();
		// rtypes 1, 5 and 6 open the detail screen, 2 the album, 3 and 7 a web page and 4
		// ZhuanTiActivity; any other rtype must start nothing.
		for (String t : new String[] { "1", "5", "6" }) {
			screens.put(t, XF_NewsHtmlDetailActivity.class);
		}
		screens.put("2", NewsAlbumActivity.class);
		screens.put("3", HtmlActivity.class);
		screens.put("7", HtmlActivity.class);
		screens.put("4", ZhuanTiActivity.class);
		search = TestSupport.start(SeachActivity.class, null);
		int seen = 0;
		for (String word : new String[] { "深圳", "地铁" }) {
			type(word);
			search.findViewById(R.id.search_button_id).performClick();
			// The wait also checks that the first result's title holds the new word, so rows left
			// from the previous search are not taken for the new ones.
			TestSupport.runUntil(() -> rows() > 0 && ((NewsBean) results().getRefreshableView().getAdapter().getItem(1)).getTitle().contains(word));
			ListView list = results().getRefreshableView();
			for (int i = 1; i <= rows(); i++) {
				NewsBean bean = (NewsBean) list.getAdapter().getItem(i);
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				Intent next = TestSupport.nextStarted();
				if (screens.containsKey(bean.getRtype())) {
					assertEquals(screens.get(bean.getRtype()).getName(), next.getComponent().getClassName());
					assertEquals(bean.getNid(), ((NewsBean) next.getSerializableExtra("newbean")).getNid());
					// Each mapped rtype sets its own bit, rtype 4 setting 1 << 4 = 16, and any
					// unmapped rtype sets bit 0.
					seen |= 1 << Integer.parseInt(bean.getRtype());
				} else {
					assertNull(next);
					seen |= 1;
				}
			}
		}
		// 0xff needs bits 0 to 7, so across both words every rtype from 1 to 7 and at least one
		// unmapped rtype must have appeared.
		assertEquals("every rtype met", 0xff, seen);
	}
}
