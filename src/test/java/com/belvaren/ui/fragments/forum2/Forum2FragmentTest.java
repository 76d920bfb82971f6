/*
 * Tests the second forum tab, opened with changeFm(10011). It shows a left list of groups and a
 * right list of the picked group's boards, and the picked group is the left row with no
 * background. Picking a group refills the right list; picking a board starts ForumListActivity
 * with its fid, name and thread types.
 */
package com.belvaren.ui.fragments.forum2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaren.TestSupport;
import com.belvaren.modle.forum.Bean;
import com.belvaren.ui.activity.ForumListActivity;
import com.belvaren.ui.activity.MainActivity;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Forum2FragmentTest {
	private static String text(ListView lv, int row, int id) {
		// Reads a TextView from a visible child row, so it only works for rows the list has laid
		// out.
		return ((TextView) lv.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void groupsBoardsAndPickedGroup() {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		main.changeFm(10011);
		TestSupport.run(100);
		ListView left = main.findViewById(R.id.forum2_left_lv);
		ListView right = main.findViewById(R.id.forum2_right_lv);
		// The right list is awaited until it shows two boards for the first group.
		TestSupport.runUntil(() -> right.getChildCount() == 2);
		assertEquals("生活", text(left, 1, R.id.forum_left_list_txt));
		assertEquals("深圳杂谈", text(right, 0, R.id.forum_right_list_txt));
		// Row 0, picked at start, has no background, and row 1 does.
		assertNull(left.getChildAt(0).getBackground());
		assertNotNull(left.getChildAt(1).getBackground());

		left.performItemClick(left.getChildAt(1), 1, 1);
		TestSupport.run(100);
		assertEquals("美食天地", text(right, 0, R.id.forum_right_list_txt));
		assertEquals("亲子教育", text(right, 1, R.id.forum_right_list_txt));
		// After picking row 1, its boards fill the right list and the backgrounds swap between the
		// two rows.
		assertNull(left.getChildAt(1).getBackground());
		assertNotNull(left.getChildAt(0).getBackground());

		right.performItemClick(right.getChildAt(0), 0, 0);
		Intent intent = TestSupport.nextStarted();
		assertEquals(ForumListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("5", intent.getStringExtra("fid"));
		assertEquals("美食天地", intent.getStringExtra("name"));
		// The "map" extra holds an ArrayList of thread types, and the first one's name is checked.
		assertEquals("探店", ((ArrayList<Bean.Sec.ThreadType.Type>) intent.getSerializableExtra("map")).get(0).getName());
	}
}
