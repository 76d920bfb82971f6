package com.belvaren.kelamayiszb.bean;

import java.util.List;

/**
 * One page of the day's article list: its id, title and articles.
 */
public class NewsItem {
	private String id;
	private String title;
	private List<Indicator> detail;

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

	public List<Indicator> getDetail() {
		return detail;
	}

	public void setDetail(List<Indicator> detail) {
		this.detail = detail;
	}
}
