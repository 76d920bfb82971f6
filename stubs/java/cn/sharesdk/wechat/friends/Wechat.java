// Stand-in for ShareSDK's Wechat platform class (cn.sharesdk.wechat.friends.Wechat): only its name, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public final class Wechat {

	public static final String NAME = "Wechat";

	private Wechat() {
	}
}
