/*
 * Tests the news detail, reply, album and web page screens against the seed data the test portal
 * serves. bean fetches a seed news item by nid and open passes it as the newbean extra. row polls
 * the detail list until a comment with the given text is in the adapter and also drawn, so comment
 * checks tolerate slow loading. send opens ReplyActivity with a given intent, types and presses
 * send, so a test can follow a comment from the detail screen to the reply screen and back into
 * the list.
 */
package com.belvaren.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.TestSupport;
import com.belvaren.modle.CommentBean;
import com.belvaren.modle.NewsBean;
import com.belvaren.modle.ReplayBean;
import com.belvaren.modle.UserBean;
import com.belvaren.utils.SPUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
	static final String SEED = "地铁越来越方便了", REPLY = "同意，早高峰也不挤了";

	/**
	 * Scans the seed news array for a matching nid and converts that entry to NewsBean; null if no
	 * entry matches.
	 */
	static NewsBean bean(String nid) {
		for (Object o : PortalServer.seed("news").getJSONArray("news")) {
			if (nid.equals(((JSONObject) o).get("nid"))) {
				return ((JSONObject) o).toJavaObject(NewsBean.class);
			}
		}
		return null;
	}

	static <T extends Activity> T open(Class<T> c, String nid) {
		return TestSupport.start(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("newbean", bean(nid)));
	}

	/**
	 * Stores a user with only a uid set, which is all these tests need for a logged-in state.
	 */
	static void login(String uid) {
		UserBean u = new UserBean();
		u.setUid(uid);
		SPUtil.getInstance().setUser(u);
	}

	static View row(Activity a, String content) {
		ListView lv = (ListView) a.findViewById(R.id.news_detail_lv);
		View[] found = new View[1];
		// Stops at the first comment whose content matches, scrolls it into view, and succeeds
		// only once the row drawn there shows the same text; otherwise the poll repeats.
		TestSupport.runUntil(() -> {
			for (int p = 0; p < lv.getCount(); p++) {
				Object o = lv.getItemAtPosition(p);
				if (o instanceof CommentBean && content.equals(((CommentBean) o).getContent())) {
					lv.setSelection(p);
					// Child indexes count from the first visible row, so the adapter position is
					// offset: for position 7 with row 5 first visible, child 2 is read.
					found[0] = lv.getChildAt(p - lv.getFirstVisiblePosition());
					return found[0] != null && content.equals(text(found[0], R.id.newscomment_content));
				}
			}
			return false;
		});
		return found[0];
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static ReplyActivity send(Intent in, String content) {
		ReplyActivity r = TestSupport.start(ReplyActivity.class, in);
		((EditText) r.findViewById(R.id.zq_reply_et_content)).setText(content);
		// The send is not awaited; callers wait for a toast or check finishing.
		r.findViewById(R.id.zq_reply_tv_send).performClick();
		return r;
	}

	@Test
	public void newsShowsPageAndComments() {
		XF_NewsHtmlDetailActivity d = open(XF_NewsHtmlDetailActivity.class, "101");
		ListView lv = (ListView) d.findViewById(R.id.news_detail_lv);
		// The page itself is child 0 of the comment list, a WebView that must have loaded the
		// item's json_url.
		assertEquals(bean("101").getJson_url(), shadowOf((WebView) lv.getChildAt(0)).getLastLoadedUrl());
		assertEquals("老张", text(row(d, SEED), R.id.newscomment_title));
		// The reply row quotes the comment it answers, so its reply_content shows SEED.
		assertEquals(SEED, text(row(d, REPLY), R.id.reply_content));
	}

	@Test
	public void sentCommentShowsInTheDetail() {
		login("701");
		XF_NewsHtmlDetailActivity d = open(XF_NewsHtmlDetailActivity.class, "102");
		d.findViewById(R.id.news_detail_comment).performClick();
		Intent in = TestSupport.nextStarted();
		ReplayBean rb = (ReplayBean) in.getSerializableExtra("replay");
		// The extras are joined into one string to check six values at once: uid 701, nid 102, tid
		// 3, type 1, no cid, and a separate tid extra of 3.
		assertEquals("701 102 3 1 null 3", rb.getUid() + " " + rb.getNid() + " " + rb.getTid() + " " + rb.getType() + " " + rb.getCid() + " " + in.getStringExtra("tid"));
		ReplyActivity reply = send(in, "图集很好看");
		TestSupport.awaitToast("评论成功");
		assertTrue(reply.isFinishing());
		// A new comment appears under a name formed from the sender's uid.
		assertEquals("网友701", text(row(d, "图集很好看"), R.id.newscomment_title));
	}

	@Test
	public void replyToRepliedTextSendsCid() {
		login("702");
		XF_NewsHtmlDetailActivity d = open(XF_NewsHtmlDetailActivity.class, "101");
		row(d, REPLY).findViewById(R.id.reply_content).performClick();
		Intent in = TestSupport.nextStarted();
		// Pressing the quoted text of a reply addresses the new reply to comment 1, and the sent
		// reply then quotes SEED.
		assertEquals("1", ((ReplayBean) in.getSerializableExtra("replay")).getCid());
		send(in, "我也这么觉得");
		assertEquals(SEED, text(row(d, "我也这么觉得"), R.id.reply_content));
	}

	@Test
	public void replyChecksTextUserAndNetwork() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class).putExtra("replay", new ReplayBean());
		send(in, "你好");
		// With no user the screen asks to log in and opens LoginActivity instead of sending.
		assertEquals("请登录", TestSupport.lastToast());
		assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
		login("703");
		send(in, "");
		assertEquals("输入的内容不能为空", TestSupport.lastToast());
		PortalServer.Handler real = TestSupport.portal().handler("Comment/setComment");
		// An empty 200 reply must make the send fail and keep the reply screen open.
		TestSupport.portal().route("Comment/setComment", r -> PortalServer.text(200, ""));
		try {
			assertFalse(send(in, "你好").isFinishing());
			TestSupport.awaitToast("评论失败！");
		} finally {
			TestSupport.portal().route("Comment/setComment", real);
		}
		// Port 1 as the HTTP proxy port makes the request fail to connect; finally points it back
		// at the portal so later tests reach it.
		System.setProperty("http.proxyPort", "1");
		try {
			send(in, "你好");
			TestSupport.awaitToast("网络连接中断");
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(TestSupport.portal().port()));
		}
	}

	@Test
	public void praiseCountsOncePerUser() {
		XF_NewsHtmlDetailActivity d = open(XF_NewsHtmlDetailActivity.class, "101");
		View row = row(d, SEED), praise = row.findViewById(R.id.news_comment_prasie);
		int count = Integer.parseInt(text(row, R.id.prasie_count));
		praise.performClick();
		// Without a user a praise shows no toast even after 500 ms.
		TestSupport.run(500);
		assertNull(TestSupport.lastToast());
		login("704");
		praise.performClick();
		TestSupport.awaitToast("点赞成功");
		assertEquals("" + (count + 1), text(row, R.id.prasie_count));
		// A second praise by the same user is refused with the already-praised toast.
		praise.performClick();
		TestSupport.awaitToast("您已经赞过了");
	}

	@Test
	public void albumShowsEachImage() {
		// Clearing the memory cache first means any image found cached was loaded during this
		// test.
		ImageLoader.getInstance().clearMemoryCache();
		NewsAlbumActivity a = open(NewsAlbumActivity.class, "102");
		assertEquals("天气新闻第2条", text(a.getWindow().getDecorView(), R.id.album_title));
		ViewPager vp = (ViewPager) a.findViewById(R.id.album_vp);
		String[] imgs = bean("102").getImgs();
		for (int i = 0; i < imgs.length; i++) {
			vp.setCurrentItem(i);
			String url = imgs[i];
			// Each page is shown in turn, and the test waits until that image's URI has a bitmap
			// in ImageLoader's memory cache.
			TestSupport.runUntil(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty());
		}
	}

	@Test
	public void webPagesLoadTheirAddress() {
		HtmlActivity h = open(HtmlActivity.class, "103");
		assertEquals(bean("103").getJson_url(), shadowOf((WebView) h.findViewById(R.id.html_webview)).getLastLoadedUrl());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), XF_MatrixInfoActivity.class).putExtra("url", "http://m.example/").putExtra("title", "矩阵");
		// XF_MatrixInfoActivity is used as an HtmlActivity but takes its address and title from
		// the url and title extras rather than from a news bean.
		HtmlActivity m = TestSupport.start(XF_MatrixInfoActivity.class, i);
		assertEquals("http://m.example/", shadowOf((WebView) m.findViewById(R.id.html_webview)).getLastLoadedUrl());
		assertEquals("矩阵", text(m.getWindow().getDecorView(), R.id.html_title));
	}
}
