/*
 * A Robolectric test that binds three forum boards through ForumItemListViewAdapter in a real
 * FragmentActivity and checks what one row shows. The first getView inflates a row, and later
 * calls pass that same row back as convertView. This checks that recycling resets the today-count
 * and icon views instead of keeping the first board's state.
 */
package com.belvaren.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaren.modle.forum.Bean;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ForumItemListViewAdapterTest {
	/**
	 * Builds a board with fixed thread and post counts, so only the name, today count and icon
	 * differ between rows.
	 */
	private static Bean.Sec sec(String name, String today, String icon) {
		Bean.Sec s = new Bean.Sec();
		s.setName(name);
		s.setTodayposts(today);
		s.setThreads("12");
		s.setPosts("30");
		s.setIcon(icon);
		return s;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void bindsBoardsAndHidesEmptyParts() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ForumItemListViewAdapter adapter = new ForumItemListViewAdapter(host);
		// Row 1 has a today count of "0" and an empty icon, and row 2 has an empty count and a
		// null icon; both must hide the count and the icon.
		adapter.appendData(Arrays.asList(sec("杂谈", "5", "http://bbs.forum-host.example/icon/2.png"), sec("房产", "0", ""), sec("摄影", "", null)), true);
		ListView parent = new ListView(host);
		View row = adapter.getView(0, null, parent);
		assertEquals("杂谈", text(row, R.id.forum_content_txt));
		assertEquals("(5)", text(row, R.id.forum_tv_today));
		assertEquals("主题:\t12", text(row, R.id.forum_tv_thread));
		assertEquals("帖数:\t30", text(row, R.id.forum_tv_post));
		assertEquals(View.VISIBLE, row.findViewById(R.id.forum_tv_today).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.forum_img_id).getVisibility());
		for (int i = 1; i < 3; i++) {
			// assertSame proves the adapter reuses the convert view it is given rather than
			// inflating a new one.
			assertSame(row, adapter.getView(i, row, parent));
			assertEquals(View.GONE, row.findViewById(R.id.forum_tv_today).getVisibility());
			assertEquals(View.GONE, row.findViewById(R.id.forum_img_id).getVisibility());
		}
	}
}
