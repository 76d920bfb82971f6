// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): the signed-in account of a stand-in platform.
// The user fields are null until the platform is authorized (Platform.showUser), and again after removeAccount.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

	private final Platform platform;

	PlatformDb(Platform platform) {
		this.platform = platform;
	}

	public String getPlatformNname() {
		return platform.getName();
	}

	public String getUserId() {
		return platform.isValid() ? platform.getName() + "-standin-user" : null;
	}

	public String getUserName() {
		return platform.isValid() ? platform.getName() + " stand-in user" : null;
	}

	public String getUserIcon() {
		return platform.isValid() ? "http://standin.invalid/" + platform.getName() + ".png" : null;
	}

	public String getUserGender() {
		return platform.isValid() ? "m" : null;
	}

	HashMap<String, Object> userInfo() {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", getUserId());
		res.put("nickname", getUserName());
		res.put("icon", getUserIcon());
		res.put("gender", getUserGender());
		return res;
	}
}
