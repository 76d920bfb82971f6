/*
 * Tests the tip screen, which pages between a list of the user's tips and a form for sending one,
 * reached from the me tab or started directly. The helpers log in by storing a bare uid, reach the
 * inner list of the pull-to-refresh view, render one tip row through the adapter as its five texts
 * joined by bars, and read a title's text colour, which marks the selected tab. Sent tips are
 * checked by reloading the list, and pictures by asking the portal's own list handler what it
 * stored.
 */
package com.belvaren.ui.activity;

import static com.belvaren.ui.activity.LoginActivityTest.click;
import static com.belvaren.ui.activity.LoginActivityTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belvaren.TestSupport;
import com.belvaren.modle.UserBean;
import com.belvaren.utils.SPUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class TSBL_ActivityTest {
	private static void login(String uid) {
		UserBean u = new UserBean();
		u.setUid(uid);
		SPUtil.getInstance().setUser(u);
	}

	private static ListView list(TSBL_Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.tsbl_list)).getRefreshableView();
	}

	/** The texts of tip row i, as the list's adapter draws it (row 0 is the pull header). */
	private static String row(ListView list, int i) {
		// The view is built fresh by the adapter rather than taken from the screen, and every
		// text, the last included, is followed by a bar.
		View row = list.getAdapter().getView(i + 1, null, list);
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] { R.id.tsbl_item_tv1, R.id.tsbl_item_tv2, R.id.tsbl_item_tv3, R.id.tsbl_item_tv4, R.id.tsbl_item_tv5 }) {
			sb.append(((TextView) row.findViewById(id)).getText()).append('|');
		}
		return sb.toString();
	}

	private static int color(TSBL_Activity a, int id) {
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void opensOnMyTipsAndTheSecondTitleShowsTheForm() {
		login("1");
		MainActivity main = TestSupport.start(MainActivity.class, null);
		click(main, R.id.wo_ll_id);
		click(main, R.id.zy_right_tsbl);
		TSBL_Activity a = TestSupport.start(TSBL_Activity.class, TestSupport.nextStarted());
		ViewPager pager = a.findViewById(R.id.zy_tsblchannel_pager);
		int on = a.getResources().getColor(R.color.cyol_bg);
		int off = a.getResources().getColor(R.color.textcolor);
		ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
		// The last child of the window's decor view carries the highlight colour as its
		// background.
		assertEquals(on, ((ColorDrawable) decor.getChildAt(decor.getChildCount() - 1).getBackground()).getColor());
		assertEquals(0, pager.getCurrentItem());
		assertEquals(on, color(a, R.id.zy_tsbl_tv_t1));
		ListView list = list(a);
		// Waits until the count exceeds 2; row(list, getCount() - 2) then reads the last adapter
		// position, because row adds one.
		TestSupport.runUntil(() -> list.getCount() > 2);
		assertTrue(row(list, list.getCount() - 2).startsWith("2025-12-05[投诉][1]|2025-12-05|小区路灯不亮|福田区景田路|审核通过|"));
		click(a, R.id.zy_tsbl_tv_t2);
		// Tapping the second title moves the pager to page 1 and moves the highlight from the
		// first title to the second.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(off, color(a, R.id.zy_tsbl_tv_t1));
		assertEquals(on, color(a, R.id.zy_tsbl_tv_t2));
		assertTrue(a.findViewById(R.id.tsbl_bl_title).isShown());
	}

	@Test
	public void sentTipAppearsInMyTips() {
		login("2");
		TSBL_Activity a = TestSupport.start(TSBL_Activity.class, null);
		ListView list = list(a);
		// User 2's list starts at a count of 2 and must reach 3 once the new tip is loaded, with
		// the new tip first.
		TestSupport.runUntil(() -> list.getCount() == 2);
		click(a, R.id.zy_tsbl_tv_t2);
		a.findViewById(R.id.tsbl_bl_bl).performClick();
		set(a, R.id.tsbl_bl_title, "路面塌陷");
		set(a, R.id.tsbl_bl_content, "深南大道有个坑");
		click(a, R.id.tsbl_bl_submit);
		// With title and content but no place, the place toast shows and nothing is sent.
		assertEquals("请输入地点", TestSupport.lastToast());
		set(a, R.id.tsbl_bl_place, "福田区深南大道");
		click(a, R.id.tsbl_bl_submit);
		TestSupport.awaitToast("提交成功");
		click(a, R.id.zy_tsbl_tv_t1);
		TestSupport.runUntil(() -> list.getCount() == 3);
		String row = row(list, 0);
		// The first field is a date, the 报料 tag and a numeric id; then 刚刚 as the time, the title,
		// the place and the pending review status.
		assertTrue(row, row.matches("\\d{4}-\\d\\d-\\d\\d\\[报料\\]\\[\\d+\\]\\|刚刚\\|路面塌陷\\|福田区深南大道\\|审核中\\|"));
	}

	@Test
	public void withoutAUserTheFormAsksToLogIn() {
		TSBL_Activity a = TestSupport.start(TSBL_Activity.class, null);
		click(a, R.id.zy_tsbl_tv_t2);
		set(a, R.id.tsbl_bl_title, "标题");
		set(a, R.id.tsbl_bl_place, "地点");
		set(a, R.id.tsbl_bl_content, "内容");
		click(a, R.id.tsbl_bl_submit);
		// showedToast matches any toast shown so far, so the check holds even if another toast
		// follows.
		assertTrue(ShadowToast.showedToast("请先登录"));
		assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
	}

	@Test
	public void aTipCarriesThePickedPictures() throws Exception {
		login("3");
		// Two files of 1234 and 567 bytes are written to the public pictures folder for the picker
		// to list.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		Files.write(new File(dir, "a.jpg").toPath(), new byte[1234]);
		Files.write(new File(dir, "b.png").toPath(), new byte[567]);
		TSBL_Activity a = TestSupport.start(TSBL_Activity.class, null);
		click(a, R.id.zy_tsbl_tv_t2);
		click(a, R.id.tsbl_bl_pic);
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		// The picker is started for result with request code 2 and is then built from that same
		// intent.
		assertEquals(2, pick.requestCode);
		MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
		// In the picker's content root, child 1 is the image list and child 0 is pressed to
		// confirm; the first two rows are picked, in order.
		ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		ListView list = (ListView) root.getChildAt(1);
		for (int i = 0; i < 2; i++) {
			list.performItemClick(list.getChildAt(i), i, i);
		}
		root.getChildAt(0).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The picker's result intent is handed back to the tip screen, whose button then shows a
		// count of 2.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		Button pic = a.findViewById(R.id.tsbl_bl_pic);
		assertEquals("添加图片（已选2张）", pic.getText().toString());
		set(a, R.id.tsbl_bl_title, "路灯");
		set(a, R.id.tsbl_bl_place, "南山");
		set(a, R.id.tsbl_bl_content, "不亮");
		click(a, R.id.tsbl_bl_submit);
		TestSupport.awaitToast("提交成功");
		// After a successful submit the button text returns to plain 添加图片.
		assertEquals("添加图片", pic.getText().toString());
		PortalServer.Request mine = new PortalServer.Request();
		mine.params.put("type", "my");
		mine.params.put("uid", "3");
		// The portal's Tsbl/getList handler is called directly with type my and uid 3, and the
		// first tip's pics must list both files with their names and byte sizes in pick order.
		JSONArray pics = JSON.parseObject(new String(TestSupport.portal().handler("Tsbl/getList").handle(mine).body, "UTF-8"))
				.getJSONArray("data").getJSONObject(0).getJSONArray("pics");
		assertEquals(2, pics.size());
		assertEquals("a.jpg", pics.getJSONObject(0).getString("name"));
		assertEquals(1234, pics.getJSONObject(0).getIntValue("size"));
		assertEquals("b.png", pics.getJSONObject(1).getString("name"));
		assertEquals(567, pics.getJSONObject(1).getIntValue("size"));
	}
}
