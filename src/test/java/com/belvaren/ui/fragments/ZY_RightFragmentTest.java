/*
 * Tests the "wo" tab of MainActivity for a user from LoginActivityTest.user3 stored in SPUtil
 * before the start. It covers changing the nickname and signature through a dialog, binding a
 * forum account in UserBindActivity in its "have" and "Nohave" modes, and a night-mode toggle that
 * sets the window brightness. The click and set helpers from LoginActivityTest drive views by id.
 */
package com.belvaren.ui.fragments;

import static com.belvaren.ui.activity.LoginActivityTest.click;
import static com.belvaren.ui.activity.LoginActivityTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaren.TestSupport;
import com.belvaren.ui.activity.LoginActivityTest;
import com.belvaren.ui.activity.MainActivity;
import com.belvaren.ui.activity.TSBL_Activity;
import com.belvaren.ui.activity.UserBindActivity;
import com.belvaren.utils.SPUtil;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ZY_RightFragmentTest {
	private static MainActivity woTab() {
		// The user is stored before MainActivity starts, so the tab opens for that user.
		SPUtil.getInstance().setUser(LoginActivityTest.user3());
		MainActivity main = TestSupport.start(MainActivity.class, null);
		click(main, R.id.wo_ll_id);
		return main;
	}

	@Test
	public void nicknameAndSignatureChangeOnTheTab() {
		MainActivity main = woTab();
		// Parallel arrays: the row to tap, the TextView that shows the value, the toast for an
		// empty entry, and the new text.
		int[] rows = { R.id.zy_right_nickname, R.id.zy_right_signrow };
		int[] shown = { R.id.zy_right_name, R.id.zy_right_sign };
		String[] empty = { "请输入新的昵称", "请输入新的签名" };
		String[] text = { "新昵称", "新签名" };
		for (int i = 0; i < 2; i++) {
			click(main, rows[i]);
			Dialog d = ShadowDialog.getLatestDialog();
			EditText edit = d.findViewById(R.id.changname_edit);
			// Confirming an empty entry must show the matching toast and leave the dialog open, so
			// the same dialog can be confirmed again.
			edit.setText("");
			d.findViewById(R.id.changename_confirm).performClick();
			assertEquals(empty[i], TestSupport.lastToast());
			assertTrue(d.isShowing());
			edit.setText(text[i]);
			d.findViewById(R.id.changename_confirm).performClick();
			TextView tv = main.findViewById(shown[i]);
			String want = text[i];
			// The new text is waited for rather than read at once, because the shown value only
			// changes later.
			TestSupport.runUntil(() -> want.equals(tv.getText().toString()));
		}
		assertEquals("新昵称", SPUtil.getInstance().getUser().getNickname());
	}

	@Test
	public void bindForumAccountStoresTheReturnedUser() {
		MainActivity main = woTab();
		click(main, R.id.zy_right_bind);
		Intent intent = TestSupport.nextStarted();
		// The bind row opens UserBindActivity with type "have", for an existing forum account.
		assertEquals("have", intent.getStringExtra("type"));
		UserBindActivity have = TestSupport.start(UserBindActivity.class, intent);
		click(have, R.id.lgr_bt_register);
		// An empty name is refused with a toast, before the wrong and then the right password are
		// tried.
		assertEquals("用户名不能为空", TestSupport.lastToast());
		set(have, R.id.lgr_et_phone_id, "论坛老友");
		set(have, R.id.lgr_et_pwd_id, "wrong");
		click(have, R.id.lgr_bt_register);
		TestSupport.awaitToast("论坛帐号或密码错误");
		set(have, R.id.lgr_et_pwd_id, "654321");
		click(have, R.id.lgr_bt_register);
		TestSupport.runUntil(have::isFinishing);
		// A successful bind finishes with result code 100 and stores a user whose status is "2".
		assertEquals(100, shadowOf(have).getResultCode());
		assertEquals("2", SPUtil.getInstance().getUser().getStatus());

		UserBindActivity none = TestSupport.start(UserBindActivity.class,
				new Intent(main, UserBindActivity.class).putExtra("type", "Nohave"));
		// In "Nohave" mode the password field is gone, and submitting just a name stores it as the
		// user's nickname.
		assertEquals(View.GONE, none.findViewById(R.id.lgr_et_pwd_id).getVisibility());
		set(none, R.id.lgr_et_phone_id, "新论坛名");
		click(none, R.id.lgr_bt_register);
		TestSupport.runUntil(none::isFinishing);
		assertEquals("新论坛名", SPUtil.getInstance().getUser().getNickname());
	}

	@Test
	public void nightModeTogglesTheBrightness() {
		MainActivity main = woTab();
		click(main, R.id.zy_right_night);
		assertTrue(SPUtil.getInstance().getIsNight());
		// Night mode sets MainActivity's brightness to 0.1 and its label. A TSBL_Activity started
		// afterwards also gets 0.1, so the setting reaches screens opened later.
		assertEquals(0.1f, main.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals("夜间模式：开", ((TextView) main.findViewById(R.id.zy_right_night)).getText().toString());
		assertEquals(0.1f, TestSupport.start(TSBL_Activity.class, null).getWindow().getAttributes().screenBrightness, 0.001f);
		click(main, R.id.zy_right_night);
		// Turning it off sets BRIGHTNESS_OVERRIDE_NONE, which hands brightness back to the system.
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, main.getWindow().getAttributes().screenBrightness, 0.001f);
	}
}
