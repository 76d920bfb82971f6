/*
 * Robolectric tests for three cover-style newspaper pickers, each added to a bare
 * FragmentActivity. Each test waits until the picker has loaded the paper list and shows the first
 * node's name. It then moves to another cover by selection, a fake drag or a swipe, taps a cover,
 * and checks that SZBActivity was started for that node. The expected node ids "1" and "2" pair
 * with the first and second entries of PortalPaper.nodes().
 */
package com.belvaren.kelamayiszb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaren.TestSupport;
import com.belvaren.custorm.JazzyViewPager;
import com.belvaren.kelamayiszb.bean.NewsPaperNode;
import com.belvaren.kelamayiszb.fragments.SZBActivity;
import com.belvaren.kelamayiszb.fragments.SZBCoverFragment;
import com.belvaren.kelamayiszb.fragments.SZBJazzyCover;
import com.belvaren.kelamayiszb.fragments.ZJMA_CoverFragment;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.polidea.coverflow.CoverFlow;
import portal.PortalPaper;

@RunWith(RobolectricTestRunner.class)
public class CoverFragmentsTest {
	private static String name(int i) {
		// Reads the i-th paper's name from the same fixture data the server returns, so the
		// expectations follow whatever that list holds.
		return PortalPaper.nodes().getJSONObject(i).getString("name");
	}

	private static FragmentActivity host(Fragment f) {
		TestSupport.portal();
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// executePendingTransactions makes the fragment's view exist before the test looks up
		// views in the activity.
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		return a;
	}

	private static void opened(String nodeid) {
		// Waits for the next activity start and checks that it targets SZBActivity, with a
		// serialized NewsPaperNode under "node".
		Intent i = TestSupport.awaitStarted();
		assertEquals(SZBActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(nodeid, ((NewsPaperNode) i.getSerializableExtra("node")).getNodeid());
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Sends one event at a point local to the view; a down and an up at the same point make a
		// tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void coverFlowTitleFollowsSelectionAndATapOpensThePaper() {
		FragmentActivity a = host(new SZBCoverFragment());
		CoverFlow flow = a.findViewById(R.id.szb_cv);
		TextView title = a.findViewById(R.id.szb_title);
		TestSupport.runUntil(() -> name(0).equals(title.getText().toString()));
		flow.setSelection(1);
		TestSupport.runUntil(() -> name(1).equals(title.getText().toString()));
		View top = flow.getSelectedView();
		// Aims at the centre of the selected cover, which after setSelection(1) is the second
		// paper.
		float x = top.getLeft() + top.getWidth() / 2f, y = top.getTop() + top.getHeight() / 2f;
		touch(flow, MotionEvent.ACTION_DOWN, x, y);
		touch(flow, MotionEvent.ACTION_UP, x, y);
		opened("2");
	}

	@Test
	public void jazzyPagesTurnLikeACubeAndATapOpensThePaper() {
		FragmentActivity a = host(new SZBJazzyCover());
		JazzyViewPager pager = a.findViewById(R.id.jazzy_pager);
		// Both pages must be attached and laid out before dragging, because the transform checks
		// compare pivots with view widths.
		TestSupport.runUntil(() -> pager.getChildCount() == 2 && pager.getWidth() > 0);
		ViewGroup first = (ViewGroup) pager.getChildAt(0), second = (ViewGroup) pager.getChildAt(1);
		assertEquals(name(0), ((TextView) first.findViewById(R.id.szb_jazzy_tv)).getText().toString());
		pager.beginFakeDrag();
		// A 100-pixel drag to the left starts a cube turn: the outgoing page rotates negatively
		// about its right edge, and the incoming page rotates positively about its left edge.
		pager.fakeDragBy(-100);
		assertTrue(first.getRotationY() < 0 && first.getPivotX() == first.getWidth());
		assertTrue(second.getRotationY() > 0 && second.getPivotX() == 0);
		pager.endFakeDrag();
		// Lets the drag settle, then jumps back to the first page so that clicking its image opens
		// node "1".
		TestSupport.run(1000);
		pager.setCurrentItem(0);
		first.findViewById(R.id.szb_jazzy_iv).performClick();
		opened("1");
	}

	@Test
	public void surfaceCoverFlowReportsTheTopCoverAndATapOnIt() {
		FragmentActivity a = host(new ZJMA_CoverFragment());
		TextView title = a.findViewById(R.id.textview_cover_title);
		ViewGroup holder = a.findViewById(R.id.linearlayout_cover);
		// The flow view sits inside the holder and needs a nonzero width before touch coordinates
		// can be derived from it.
		TestSupport.runUntil(() -> name(0).equals(title.getText().toString()) && holder.getChildAt(0).getWidth() > 0);
		View flow = holder.getChildAt(0);
		float w = flow.getWidth(), y = flow.getHeight() / 2f;
		// A leftward swipe from 80% to 40% of the width brings the second cover to the top, and
		// the title then names it.
		touch(flow, MotionEvent.ACTION_DOWN, w * 0.8f, y);
		touch(flow, MotionEvent.ACTION_MOVE, w * 0.6f, y);
		touch(flow, MotionEvent.ACTION_MOVE, w * 0.4f, y);
		touch(flow, MotionEvent.ACTION_UP, w * 0.4f, y);
		TestSupport.runUntil(() -> name(1).equals(title.getText().toString()));
		touch(flow, MotionEvent.ACTION_DOWN, w / 2, y);
		touch(flow, MotionEvent.ACTION_UP, w / 2, y);
		opened("2");
	}
}
