// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a third-party sign-in that always succeeds
// locally. showUser marks the platform authorized (kept per name for the process) and reports the
// stand-in account's user info (action 8) to the listener on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class Platform {

	private static final int ACTION_USER_INFO = 8;
	private static final Set<String> AUTHORIZED = new HashSet<String>();

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;
	private boolean ssoDisabled;

	Platform(String name) {
		this.name = name;
		this.db = new PlatformDb(this);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Records whether single sign-on through the platform's own app is disabled; the stand-in has none. */
	public void SSOSetting(boolean disable) {
		ssoDisabled = disable;
	}

	public boolean isValid() {
		synchronized (AUTHORIZED) {
			return AUTHORIZED.contains(name);
		}
	}

	public void removeAccount() {
		removeAccount(false);
	}

	public void removeAccount(boolean removeCookie) {
		synchronized (AUTHORIZED) {
			AUTHORIZED.remove(name);
		}
	}

	/** Authorizes the stand-in account and posts onComplete(this, 8, userInfo); the account argument is ignored. */
	public void showUser(String account) {
		synchronized (AUTHORIZED) {
			AUTHORIZED.add(name);
		}
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		final HashMap<String, Object> res = db.userInfo();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onComplete(Platform.this, ACTION_USER_INFO, res);
			}
		});
	}
}
