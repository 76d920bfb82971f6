/*
 * Checks, under Robolectric, how the two matrix adapters spread news items over three-pane rows,
 * which items they colour red and what a pane's click opens. It also checks one row each from the
 * two comment adapters. Each row is built afresh with getView and read back through its view ids.
 */
package com.belvaren.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaren.modle.CommentBean;
import com.belvaren.modle.NewsBean;
import com.belvaren.ui.activity.XF_MatrixInfoActivity;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentAndMatrixAdaptersTest {
	private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	private final ListView lv = new ListView(host);
	private final int RED = host.getResources().getColor(R.color.red);
	/**
	 * Pairs of a pane container and its title view, three panes per row.
	 */
	private static final int[] PANES = { R.id.xf_matrixitem_ll1, R.id.xf_matrixitem_tv1, R.id.xf_matrixitem_ll2,
			R.id.xf_matrixitem_tv2, R.id.xf_matrixitem_ll3, R.id.xf_matrixitem_tv3 };

	/**
	 * Item i has title "i" and json_url "u"+i, so rows and clicks can be matched back to items.
	 */
	private static List<NewsBean> items(int n) {
		List<NewsBean> out = new ArrayList<NewsBean>();
		for (int i = 0; i < n; i++) {
			NewsBean b = new NewsBean();
			b.setTitle("" + i);
			b.setJson_url("u" + i);
			out.add(b);
		}
		return out;
	}

	/** Per row: pane titles, "-" if hidden, "*" if red. */
	private String rows(ListBaseAdapter<NewsBean> adapter) {
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < adapter.getCount(); r++) {
			View v = adapter.getView(r, null, lv);
			for (int k = 0; k < 6; k += 2) {
				boolean red = ((TextView) v.findViewById(PANES[k + 1])).getCurrentTextColor() == RED;
				// Panes are joined by "," and rows by a space; the trailing space is trimmed away.
				sb.append(v.findViewById(PANES[k]).getVisibility() == View.VISIBLE ? text(v, PANES[k + 1]) + (red ? "*" : "") : "-").append(k == 4 ? " " : ",");
			}
		}
		return sb.toString().trim();
	}

	@Test
	public void matrixAdaptersGroupAndOpenItems() {
		for (ListBaseAdapter<NewsBean> a : Arrays.asList(new XF_MatrixAdapter(host), new XF_weiboAdapter(host))) {
			a.appendData(items(12), true);
			// Twelve items fill ten rows: each group of six spreads as one, one, one, two and one
			// per row, and only items 0 to 2 are red.
			assertEquals("0*,-,- -,-,1* -,2*,- 3,-,4 -,5,- 6,-,- -,-,7 -,8,- 9,-,10 -,11,-", rows(a));
			// The third pane of row 3 holds item 4, so its url and title come out as u4 and 4.
			a.getView(3, null, lv).findViewById(R.id.xf_matrixitem_ll3).performClick();
			Intent i = shadowOf(host).getNextStartedActivity();
			assertEquals(XF_MatrixInfoActivity.class.getName(), i.getComponent().getClassName());
			assertEquals("u4 4", i.getStringExtra("url") + " " + i.getStringExtra("title"));
			// appendData with true replaces the twelve items; four items leave row 3 with only its
			// first pane.
			a.appendData(items(4), true);
			assertEquals("0*,-,- -,-,1* -,2*,- 3,-,-", rows(a));
			a.appendData(items(5), true);
			assertEquals("0*,-,- -,-,1* -,2*,- 3,-,4", rows(a));
		}
	}

	@Test
	public void myCommentsRow() {
		CommentBean c = new CommentBean();
		c.setNickname("a");
		c.setDateline("d");
		c.setContent("c");
		MycommentsAdapter my = new MycommentsAdapter(host);
		my.appendData(Arrays.asList(c), true);
		View v = my.getView(0, null, lv);
		// Nickname, date and content texts, joined.
		assertEquals("adc", text(v, R.id.note_title_id) + text(v, R.id.note_data_id) + text(v, R.id.note_content_id));
	}

	@Test
	public void aReplyWhoseCommentIsGoneShowsItsOwnText() {
		CommentBean c = new CommentBean();
		c.setCommenttype("2");
		c.setContent("c");
		// A type "2" comment with no other fields set still shows its own content.
		View v = new CommentAdapter(host, Arrays.asList(c)).getView(0, null, lv);
		assertEquals("c", text(v, R.id.newscomment_content));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
