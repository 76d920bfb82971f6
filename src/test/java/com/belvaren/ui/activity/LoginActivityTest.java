/*
 * Drives the login screen under Robolectric through phone login, third-party login, registration,
 * password recovery and password change, checking toasts, the stored user and which screen opens
 * next. set and click type into a field by id and press a view, and click lets posted work settle
 * before the caller asserts. login and verify chain these helpers into common flows. answer swaps
 * one portal route's handler for the length of a step and then restores it, so a test can force a
 * refusal or an empty reply on one request and go on against the normal portal.
 */
package com.belvaren.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaren.TestSupport;
import com.belvaren.modle.UserBean;
import com.belvaren.utils.SPUtil;
import com.sznews.aishenzhen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;
import portal.PortalUsers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	public static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Public so other tests can reuse it; after the click it calls TestSupport.run(100) so work
	 * the click posts has a chance to run before the caller reads the screen.
	 */
	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		TestSupport.run(100);
	}

	/**
	 * Starts a fresh LoginActivity with no intent, fills both fields and presses login; the
	 * outcome is not awaited, so callers wait on a toast or on finishing themselves.
	 */
	private static LoginActivity login(String phone, String pwd) {
		LoginActivity login = TestSupport.start(LoginActivity.class, null);
		set(login, R.id.login_uname_id, phone);
		set(login, R.id.login_passwd_id, pwd);
		click(login, R.id.login_login_bt);
		return login;
	}

	/** Asks for a code, refuses a wrong one and enters the one texted to the phone. */
	private static void verify(LoginActivity a, String phone) {
		click(a, R.id.fpb_bt_get);
		TestSupport.awaitToast("验证码获取成功");
		set(a, R.id.fpb_et_sms_id, "000000");
		click(a, R.id.fpb_bt_verify);
		assertEquals("验证码错误", TestSupport.lastToast());
		set(a, R.id.fpb_et_sms_id, PortalUsers.SMS.get(phone));
		click(a, R.id.fpb_bt_verify);
		// Success is judged only by the reset panel turning visible; no toast is checked here.
		assertEquals(View.VISIBLE, a.findViewById(R.id.fpb_ll_reset).getVisibility());
	}

	@Test
	public void loginStoresUserAndTheTabShowsIt() {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		click(main, R.id.wo_ll_id);
		TextView name = main.findViewById(R.id.zy_right_name);
		// Before any login the me tab shows the login/register prompt where the user's name goes.
		assertEquals("登录/注册", name.getText().toString());
		click(main, R.id.zy_right_head);
		// Tapping the head starts LoginActivity, which is then built from the very intent
		// MainActivity started.
		LoginActivity login = TestSupport.start(LoginActivity.class, TestSupport.nextStarted());
		set(login, R.id.login_uname_id, "13800000001");
		set(login, R.id.login_passwd_id, "123456");
		click(login, R.id.login_login_bt);
		// Login counts as done when the activity finishes; only then are the stored uid and the
		// tab's name checked, the name by polling because no fixed wait is given for the tab to
		// refresh.
		TestSupport.runUntil(login::isFinishing);
		assertEquals("1", SPUtil.getInstance().getUser().getUid());
		TestSupport.runUntil(() -> "深圳读者".equals(name.getText().toString()));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() {
		// With both fields empty the phone check comes first, so only the phone toast shows.
		LoginActivity login = login("", "");
		assertEquals("请填写手机号", TestSupport.lastToast());
		set(login, R.id.login_uname_id, "13800000001");
		click(login, R.id.login_login_bt);
		assertEquals("请填写密码", TestSupport.lastToast());
		// No dialog at all is how the test tells that neither refused attempt started a request.
		assertNull("nothing sent", ShadowDialog.getLatestDialog());
		set(login, R.id.login_passwd_id, "000000");
		click(login, R.id.login_login_bt);
		// A wrong password is refused by the portal, so the toast is awaited; afterwards no user
		// is stored and the screen stays open.
		TestSupport.awaitToast("用户名或密码错误");
		assertNull(SPUtil.getInstance().getUser());
		assertFalse(login.isFinishing());
	}

	@Test
	public void thirdLoginOfANewAccountGoesToTheBindChoice() {
		int[] icons = { R.id.login_qq_iv, R.id.login_weixin_iv, R.id.login_weibo_iv };
		String[] names = { "QQ", "Wechat", "SinaWeibo" };
		// Each pass starts a new LoginActivity, taps one of the three third-party icons and
		// expects the bind choice, seen as regfin_have appearing in the layout.
		for (int i = 0; i < 3; i++) {
			LoginActivity login = TestSupport.start(LoginActivity.class, null);
			click(login, icons[i]);
			TestSupport.runUntil(() -> login.findViewById(R.id.regfin_have) != null);
			UserBean user = SPUtil.getInstance().getUser();
			assertEquals(names[i] + " stand-in user", user.getNickname());
			// A third-party user is stored with login type 2 and status 1, unlike the phone
			// account user3 with type 1.
			assertEquals("2", user.getLogintype());
			assertEquals("1", user.getStatus());
			click(login, R.id.regfin_nohave);
			Intent bind = shadowOf(login).getNextStartedActivity();
			assertEquals(UserBindActivity.class.getName(), bind.getComponent().getClassName());
			assertEquals("Nohave", bind.getStringExtra("type"));
			// Returning result code 100 from the bind screen is what makes LoginActivity finish.
			shadowOf(login).receiveResult(bind, 100, null);
			assertTrue(login.isFinishing());
		}
	}

	@Test
	public void registerThenLogin() {
		LoginActivity reg = TestSupport.start(LoginActivity.class, null);
		click(reg, R.id.login_register_bt);
		set(reg, R.id.reg_phone, "13900000009");
		set(reg, R.id.reg_pwd, "abcdef");
		set(reg, R.id.reg_pwd2, "abcdeg");
		// Mismatched passwords are caught on the screen before any request.
		click(reg, R.id.reg_submit);
		assertEquals("俩次密码不一致！", TestSupport.lastToast());
		set(reg, R.id.reg_pwd2, "abcdef");
		click(reg, R.id.reg_submit);
		TestSupport.runUntil(() -> reg.findViewById(R.id.regfin_have) != null);
		// The uid stored after registering is kept and the user cleared; a login with the same
		// phone and password must store that same uid, so the account really exists on the portal.
		String uid = SPUtil.getInstance().getUser().getUid();
		SPUtil.getInstance().setUser(null);
		LoginActivity login = login("13900000009", "abcdef");
		TestSupport.runUntil(() -> login.findViewById(R.id.regfin_have) != null);
		assertEquals(uid, SPUtil.getInstance().getUser().getUid());
	}

	@Test
	public void findBackPasswordThenLoginWithTheNewOne() {
		LoginActivity a = TestSupport.start(LoginActivity.class, null);
		click(a, R.id.login_forget_tv);
		set(a, R.id.findback_phone, "1380000000");
		click(a, R.id.fpb_bt_get);
		// 1380000000 has ten digits, one short, so the length check fires before any code is
		// requested.
		assertEquals("手机号位数不对!", TestSupport.lastToast());
		set(a, R.id.findback_phone, "13800000002");
		answer("Users/sendsmsAZX", r -> PortalServer.json(400, "发送过于频繁", null), () -> {
			click(a, R.id.fpb_bt_get);
			TestSupport.awaitToast("发送过于频繁");
			// After a 400 refusal the get-code button must be clickable again.
			assertTrue("a refused code can be asked for again", a.findViewById(R.id.fpb_bt_get).isClickable());
		});
		// EMPTY answers 200 with no body, which the screen reports as a failed code request.
		answer("Users/sendsmsAZX", EMPTY, () -> {
			click(a, R.id.fpb_bt_get);
			TestSupport.awaitToast("验证码获取失败");
		});
		verify(a, "13800000002");
		set(a, R.id.fpb_et_pwd_id, "abc12");
		set(a, R.id.fpb_et_pwd_id2, "abc12");
		// abc12 has five characters, which the screen refuses as too short.
		click(a, R.id.fpb_bt_submmit);
		assertEquals("密码不能太短", TestSupport.lastToast());
		set(a, R.id.fpb_et_pwd_id, "newpass1");
		set(a, R.id.fpb_et_pwd_id2, "newpass2");
		click(a, R.id.fpb_bt_submmit);
		assertEquals("俩次密码不一致！", TestSupport.lastToast());
		set(a, R.id.fpb_et_pwd_id, "newpass1");
		set(a, R.id.fpb_et_pwd_id2, "newpass1");
		answer("User/resetPwd", EMPTY, () -> {
			click(a, R.id.fpb_bt_submmit);
			TestSupport.awaitToast("修改密码失败");
		});
		click(a, R.id.fpb_bt_submmit);
		TestSupport.awaitToast("修改密码成功");
		// A successful reset closes the screen, and logging in with the new password must then
		// finish a fresh LoginActivity.
		assertTrue(a.isFinishing());
		LoginActivity login = login("13800000002", "newpass1");
		TestSupport.runUntil(login::isFinishing);
	}

	@Test
	public void changePasswordNeedsTheOldOne() {
		SPUtil.getInstance().setUser(user3());
		MainActivity main = TestSupport.start(MainActivity.class, null);
		click(main, R.id.wo_ll_id);
		click(main, R.id.zy_right_pwd);
		// The password entry on the me tab reuses LoginActivity, opened with MainActivity's intent
		// and prefilled with the stored user's phone.
		LoginActivity a = TestSupport.start(LoginActivity.class, TestSupport.nextStarted());
		assertEquals("13800000003", ((TextView) a.findViewById(R.id.findback_phone)).getText().toString());
		verify(a, "13800000003");
		set(a, R.id.fpb_et_pwd_id, "wrong00");
		set(a, R.id.fpb_et_pwd_id2, "newpw33");
		answer("User/ucenterChangePwd", EMPTY, () -> {
			click(a, R.id.fpb_bt_submmit);
			TestSupport.awaitToast("修改密码失败");
		});
		// Clears recorded toasts so the next await can only match a new failure toast, not the one
		// just seen.
		ShadowToast.reset();
		click(a, R.id.fpb_bt_submmit);
		// With the real route the old password wrong00 still fails; in this flow fpb_et_pwd_id
		// holds the old password and fpb_et_pwd_id2 the new one.
		TestSupport.awaitToast("修改密码失败");
		set(a, R.id.fpb_et_pwd_id, "333333");
		// 333333 is accepted as user 3's old password, so the change succeeds and the screen
		// closes.
		click(a, R.id.fpb_bt_submmit);
		TestSupport.awaitToast("修改密码成功");
		assertTrue(a.isFinishing());
	}

	/**
	 * A reply of status 200 with an empty body, used to force each screen's failure path.
	 */
	private static final PortalServer.Handler EMPTY = r -> PortalServer.text(200, "");

	/** Runs step while the portal gives route's requests the given answer. */
	private static void answer(String route, PortalServer.Handler handler, Runnable step) {
		// The handler in place is saved first and put back in finally, so a failing step cannot
		// leave the route replaced for later steps or tests.
		PortalServer.Handler real = TestSupport.portal().handler(route);
		TestSupport.portal().route(route, handler);
		try {
			step.run();
		} finally {
			TestSupport.portal().route(route, real);
		}
	}

	/** Seed user 3: a phone account with no forum account bound. */
	public static UserBean user3() {
		// Only uid, mobile, login type and status are set; changePasswordNeedsTheOldOne stores it
		// before starting MainActivity.
		UserBean u = new UserBean();
		u.setUid("3");
		u.setMobile("13800000003");
		u.setLogintype("1");
		u.setStatus("1");
		return u;
	}
}
