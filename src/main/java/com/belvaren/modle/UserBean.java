package com.belvaren.modle;

import java.io.Serializable;

/**
 * The logged-in user as the portal answers it.
 */
public class UserBean implements Serializable {
	private String uid;
	private String mobile;
	private String nickname;
	private String desc;
	private String avatar;
	/** "1" for a phone account, "2" for a third-party one. */
	private String logintype;
	/** "1" while the account has no forum account bound. */
	private String status;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getLogintype() {
		return logintype;
	}

	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
