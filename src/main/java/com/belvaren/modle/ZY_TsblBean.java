/*
 * Holds one tip as the portal lists it, with a plain getter and setter per field, all kept as
 * strings. type and status keep the portal's codes as text, so a check compares strings, such as
 * "1".equals(getType()), rather than numbers. A code other than the ones noted on the fields is
 * stored as received.
 */
package com.belvaren.modle;

/**
 * A tip (complaint or news lead) as the portal lists it.
 */
public class ZY_TsblBean {
	private String id;
	/** "1" complaint, "2" news lead. */
	private String type;
	private String title;
	private String place;
	/** "-1" under review, "1" approved. */
	private String status;
	private String time;
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
