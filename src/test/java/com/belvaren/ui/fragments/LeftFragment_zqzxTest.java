/*
 * Tests the left menu LeftFragment_zqzx inside Host, a minimal activity that implements I_ChangeFm
 * and records each position it receives. Clicking each of the six entries must report that entry's
 * index and enlarge only that entry's label. Calling opened() must pop the six icons one after
 * another and leave them all at normal scale.
 */
package com.belvaren.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvaren.ui.interfaces.I_ChangeFm;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeftFragment_zqzxTest {
	/**
	 * In onCreate, Host adds the fragment to a FrameLayout with id 1, so the fragment's views are
	 * found through the activity; calls keeps every position in the order received.
	 */
	public static class Host extends FragmentActivity implements I_ChangeFm {
		final List<Integer> calls = new ArrayList<>();
		final LeftFragment_zqzx left = new LeftFragment_zqzx();

		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			FrameLayout frame = new FrameLayout(this);
			frame.setId(1);
			setContentView(frame);
			getSupportFragmentManager().beginTransaction().add(1, left).commit();
		}

		@Override
		public void changeFm(int position) {
			calls.add(position);
		}
	}

	/**
	 * The three arrays are parallel: index i gives the entry, its label and its icon, and i is the
	 * position changeFm must receive.
	 */
	private static final int[] ENTRIES = { R.id.zq_left_ll_news, R.id.zq_left_ll_album, R.id.zq_left_ll_video,
			R.id.zq_left_ll_special, R.id.zq_left_ll_html5, R.id.zq_left_ll_search };
	private static final int[] LABELS = { R.id.zq_left_tv_news, R.id.zq_left_tv_album, R.id.zq_left_tv_video,
			R.id.zq_left_tv_special, R.id.zq_left_tv_html5, R.id.zq_left_tv_search };
	private static final int[] ICONS = { R.id.zq_left_iv_news, R.id.zq_left_iv_album, R.id.zq_left_iv_video,
			R.id.zq_left_iv_special, R.id.zq_left_iv_html5, R.id.zq_left_iv_search };

	@Test
	public void eachEntryChangesToItsNumberAndEnlargesItsLabel() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		float sp = host.getResources().getDisplayMetrics().scaledDensity;
		for (int i = 0; i < 6; i++) {
			host.findViewById(ENTRIES[i]).performClick();
			assertEquals(i + 1, host.calls.size());
			assertEquals(i, (int) host.calls.get(i));
			for (int j = 0; j < 6; j++) {
				// Expected sizes in sp are 22 for labels not selected, 27 for the selected one,
				// and 28 when the selected one is index 5. For example, after clicking entry 2,
				// label 2 is 27 and the others are 22. The value is multiplied by scaledDensity
				// because getTextSize returns pixels.
				float size = j != i ? 22 : j == 5 ? 28 : 27;
				assertEquals(size * sp, ((TextView) host.findViewById(LABELS[j])).getTextSize(), 0.01);
			}
		}
	}

	@Test
	public void openedPopsTheIconsOneAfterAnother() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		List<Integer> popped = new ArrayList<>();
		int[] most = { 0 };
		// Before each draw, the listener counts the icons scaled above 1 and records, once each,
		// every icon that passes 1.2, in the order that happens; most[0] keeps the largest count
		// seen in a single frame.
		host.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(() -> {
			int up = 0;
			for (int i = 0; i < 6; i++) {
				float scale = host.findViewById(ICONS[i]).getScaleX();
				up += scale > 1f ? 1 : 0;
				if (scale > 1.2f && !popped.contains(i)) {
					popped.add(i);
				}
			}
			most[0] = Math.max(most[0], up);
			return true;
		});
		host.left.opened();
		// Three seconds on the main looper is enough for all six animations to run to their end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), popped);
		// The order 0 to 5, with never more than one icon above scale 1 in any frame, means each
		// icon's pop ends before the next one starts.
		assertEquals(1, most[0]);
		for (int id : ICONS) {
			assertEquals(1f, host.findViewById(id).getScaleY(), 0.001);
		}
	}
}
