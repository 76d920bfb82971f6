// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): hands out stand-in platforms
// that sign in a fixed local account; it talks to no service.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

	private static boolean initialized;
	private static boolean removeCookieOnAuthorize;

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
		initialized = context != null;
	}

	public static void removeCookieOnAuthorize(boolean remove) {
		removeCookieOnAuthorize = remove;
	}

	/** A new stand-in platform for the given name (QQ.NAME, Wechat.NAME, SinaWeibo.NAME), or null for none. */
	public static Platform getPlatform(String name) {
		return name == null ? null : new Platform(name);
	}
}
