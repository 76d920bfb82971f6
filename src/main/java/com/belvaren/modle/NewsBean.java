/*
 * Holds one news item's ids, type codes, title, description, json_url, image URLs and time as
 * plain fields. Because it is Serializable, it can be passed in an Intent or a Bundle.
 */
package com.belvaren.modle;

import java.io.Serializable;

/**
 * A news item as lists, search and the detail screens use it. rtype says which screen opens it.
 */
public class NewsBean implements Serializable {
	private String nid;
	private String tid;
	private String type;
	private String rtype;
	private String title;
	private String description;
	private String json_url;
	/**
	 * SearchItemListViewAdapter shows only the first entry and hides the picture when this array
	 * is null or empty.
	 */
	private String[] imgs;
	private String time;

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRtype() {
		return rtype;
	}

	public void setRtype(String rtype) {
		this.rtype = rtype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getJson_url() {
		return json_url;
	}

	public void setJson_url(String json_url) {
		this.json_url = json_url;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this bean.
	 */
	public String[] getImgs() {
		return imgs;
	}

	public void setImgs(String[] imgs) {
		this.imgs = imgs;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
