/*
 * Checks MainActivity's bottom tabs, its title search button, the two-press back exit and its
 * reaction to day/night events. shown walks the fragment manager to find the single visible tab
 * fragment; the tab test uses it to see that each tab shows the right fragment and that returning
 * to a tab brings back the same instance rather than a new one.
 */
package com.belvaren.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.belvaren.TestSupport;
import com.belvaren.modle.event.DayNightEvent;
import com.belvaren.ui.fragments.NewsFragment;
import com.belvaren.ui.fragments.VideoFragment;
import com.belvaren.ui.fragments.ZY_RightFragment;
import com.belvaren.utils.EventUtils;
import com.belvaren.utils.SPUtil;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * A fragment counts as shown when it is non-null, added and not hidden; a second such fragment
	 * fails the test, and null is returned if none matches.
	 */
	private static Fragment shown(MainActivity main) {
		Fragment visible = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isAdded() && !f.isHidden()) {
				assertEquals("one visible tab", null, visible);
				visible = f;
			}
		}
		return visible;
	}

	@Test
	public void tabsSwitchFragmentsAndKeepThem() {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		Fragment news = shown(main);
		assertTrue(news instanceof NewsFragment);
		assertTrue(main.findViewById(R.id.xinwen_img_id).isSelected());
		// The first start of the activity must leave a starts count of 1 in EventUtils.PREFS.
		assertEquals(1, main.getSharedPreferences(EventUtils.PREFS, 0).getInt("starts", 0));
		main.findViewById(R.id.shipin_ll_id).performClick();
		TestSupport.run(100);
		assertTrue(shown(main) instanceof VideoFragment);
		assertTrue(main.findViewById(R.id.shipin_img_id).isSelected());
		assertFalse(main.findViewById(R.id.xinwen_img_id).isSelected());
		main.findViewById(R.id.wo_ll_id).performClick();
		TestSupport.run(100);
		assertTrue(shown(main) instanceof ZY_RightFragment);
		// The me tab hides the shared title bar; switching back to news shows it again.
		assertEquals(View.GONE, main.findViewById(R.id.title_layout).getVisibility());
		main.findViewById(R.id.xinwen_ll_id).performClick();
		TestSupport.run(100);
		assertSame(news, shown(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.title_layout).getVisibility());
		// Three fragments after visiting all three tabs means each tab's fragment was built once
		// and kept, not replaced.
		assertEquals(3, main.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void titleButtonOpensSearch() {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		main.findViewById(R.id.main_title_right).performClick();
		assertEquals(SeachActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
	}

	@Test
	public void backLeavesOnTheSecondPress() {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		// The first back press only shows a toast and leaves the activity running; the second one
		// finishes it.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertNotNull(TestSupport.lastToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void dayNightEventAppliesTheStoredFlag() {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		SPUtil.getInstance().setIsNight(true);
		EventBus.getDefault().post(new DayNightEvent(true));
		// Night sets the window brightness to 0.1; day resets it to BRIGHTNESS_OVERRIDE_NONE,
		// which hands brightness back to the system.
		assertEquals(0.1f, main.getWindow().getAttributes().screenBrightness, 0.001f);
		SPUtil.getInstance().setIsNight(false);
		EventBus.getDefault().post(new DayNightEvent(false));
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, main.getWindow().getAttributes().screenBrightness, 0.001f);
	}
}
