/*
 * Holds one third-party account's fields as the sign-in step receives them.
 */
package com.belvaren.modle;

/**
 * A third-party account as the sign-in platform reports it.
 */
public class ThirdLoginBean {
	private String userid;
	private String gender;
	private String nickname;
	private String photo;
	private String third;

	/**
	 * Fields are set only here, since there are no setters; the order is userid, gender, nickname,
	 * photo, third, and swapping two of these string arguments still compiles.
	 */
	public ThirdLoginBean(String userid, String gender, String nickname, String photo, String third) {
		this.userid = userid;
		this.gender = gender;
		this.nickname = nickname;
		this.photo = photo;
		this.third = third;
	}

	public String getUserid() {
		return userid;
	}

	public String getGender() {
		return gender;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public String getThird() {
		return third;
	}
}
