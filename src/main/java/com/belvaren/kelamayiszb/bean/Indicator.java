package com.belvaren.kelamayiszb.bean;

/**
 * One page of an issue, or one article of a page: its id and title.
 */
public class Indicator {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
