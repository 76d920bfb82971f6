/*
 * Robolectric tests of ForumListActivity against the TestSupport forum endpoints. They cover
 * paging by pull-up, stepping the page back when a load fails, opening a thread, and posting a new
 * thread through LoginActivity and ForumNewThreadActivity. open() starts the list for a board id
 * and waits for n items plus one, because the adapter count includes a header row before the first
 * thread. Gestures are synthesized on the PullToRefreshListView itself, so the library's own drag
 * handling triggers each refresh.
 */
package com.belvaren.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.belvaren.TestSupport;
import com.belvaren.modle.UserBean;
import com.belvaren.modle.forum.Bean;
import com.belvaren.modle.forum.ForumTitleListBean;
import com.belvaren.ui.fragments.forum.ForumNewThreadActivity;
import com.belvaren.ui.fragments.forum.ForumWebviewActivity;
import com.belvaren.utils.SPUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ForumListActivityTest {
	private ForumListActivity list;
	private PullToRefreshListView ptr;
	private ListView lv;

	private void open(String fid, int n, ArrayList<Bean.Sec.ThreadType.Type> types) {
		list = TestSupport.start(ForumListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ForumListActivity.class)
				.putExtra("fid", fid).putExtra("map", types));
		ptr = list.findViewById(R.id.forum_listview);
		lv = ptr.getRefreshableView();
		// A count of n+1 with no refresh running means the first page has been bound.
		TestSupport.runUntil(() -> lv.getAdapter().getCount() == n + 1 && !ptr.isRefreshing());
	}

	private void drag(float from, float to) {
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		// Moves in three equal steps 10 ms apart, so the library sees one continuous drag; from
		// 400 to 100, for example, the moves go to y=300, 200 and 100.
		for (int k = 1; k <= 3; k++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * k / 3, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, to, 0));
	}

	private void pullUp() {
		// Scrolls to the last row first, so the upward drag counts as a pull from the end.
		lv.setSelection(lv.getCount() - 1);
		TestSupport.run(100);
		drag(400, 100);
	}

	private String subject(int row) {
		return ((ForumTitleListBean) lv.getAdapter().getItem(row)).getSubject();
	}

	@Test
	public void pagesAndOpensAThread() {
		open("2", 20, null);
		// With a full first page of 20 threads, the list allows pulling from both ends.
		assertEquals(Mode.BOTH, ptr.getMode());
		pullUp();
		TestSupport.runUntil(() -> lv.getAdapter().getCount() == 24);
		// After a short second page of three threads, only pulling from the start stays allowed.
		assertEquals(Mode.PULL_FROM_START, ptr.getMode());
		assertEquals("老街美食", subject(23));

		// Position 1 is the first thread after the header; the click starts ForumWebviewActivity
		// with that thread's tid.
		lv.performItemClick(lv.getChildAt(0), 1, 1);
		Intent intent = TestSupport.nextStarted();
		assertEquals("100", intent.getStringExtra("tid"));
		WebView web = TestSupport.start(ForumWebviewActivity.class, intent).findViewById(R.id.forum_webview);
		assertEquals("http://bbs.forum-host.example/appapi/t_forum_viewthread.php?tid=100", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void failedPullUpStepsThePageBack() throws Exception {
		open("2", 20, null);
		String port = System.getProperty("http.proxyPort");
		// Binding and then closing a ServerSocket gives a local port with no listener; set as
		// http.proxyPort, it makes requests through that proxy fail, and the finally block
		// restores the old value.
		try (ServerSocket dead = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + dead.getLocalPort());
		}
		try {
			pullUp();
			TestSupport.runUntil(() -> !ptr.isRefreshing());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals(Mode.PULL_FROM_START, ptr.getMode());
		// After the failure, the list still holds only the first page and the header.
		assertEquals(21, lv.getAdapter().getCount());
		// Reflection reads the private currentpage, which must return to 1 so the next pull-up
		// asks for page 2 again.
		Field page = ForumListActivity.class.getDeclaredField("currentpage");
		page.setAccessible(true);
		assertEquals("page back", 1, page.getInt(list));
	}

	@Test
	public void postsANewThreadOnceSignedIn() throws Exception {
		// Starts signed out, so the first tap on compose goes to the login screen.
		SPUtil.getInstance().setUser(null);
		ArrayList<Bean.Sec.ThreadType.Type> types = new ArrayList<>(JSON.parseArray("[{typeid:3,name:'买房'},{typeid:4,name:'装修'}]", Bean.Sec.ThreadType.Type.class));
		open("3", 2, types);
		list.findViewById(R.id.forum_list_comment).performClick();
		assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

		UserBean user = new UserBean();
		user.setUid("7");
		user.setNickname("小明");
		SPUtil.getInstance().setUser(user);
		list.findViewById(R.id.forum_list_comment).performClick();
		Intent intent = TestSupport.nextStarted();
		assertEquals("3", intent.getStringExtra("fid"));
		// The form receives the same board id and type list that the list screen was opened with.
		assertEquals(types, intent.getSerializableExtra("map"));
		ForumNewThreadActivity form = TestSupport.start(ForumNewThreadActivity.class, intent);
		form.findViewById(R.id.new_thread_send).performClick();
		assertEquals("请填写标题和内容", TestSupport.lastToast());
		((EditText) form.findViewById(R.id.new_thread_subject)).setText("新帖标题");
		((EditText) form.findViewById(R.id.new_thread_message)).setText("新帖内容");
		((Spinner) form.findViewById(R.id.new_thread_type)).setSelection(1);
		// The spinner now points at the second type, typeid 4, and the posted thread must carry
		// that type.
		form.findViewById(R.id.new_thread_send).performClick();
		TestSupport.awaitToast("发帖成功");
		assertTrue(form.isFinishing());

		// Pulling down from the top refreshes the list, and the new thread then leads it at
		// position 1: two old threads, one new thread and the header.
		drag(100, 400);
		TestSupport.runUntil(() -> lv.getAdapter().getCount() == 4);
		assertEquals("新帖标题", subject(1));
		// Reads the board's newest thread straight from the server, to check that the type and the
		// signed-in user's nickname were stored with the post.
		try (InputStream in = new URL("http://bbs.forum-host.example/appapi/t_forum_postlist.php?fid=3&pagesize=1").openStream()) {
			String top = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(top, top.contains("\"typeid\":\"4\"") && top.contains("\"author\":\"小明\""));
		}
	}
}
