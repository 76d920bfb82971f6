/*
 * Groups boards under a title; forums holds ForumListItem2 entries and stays null until setForums
 * is called.
 */
package com.belvaren.modle;

import java.util.List;

/**
 * A forum group: its title and its boards.
 */
public class ForumListItem {
	private String title;
	private List<ForumListItem2> forums;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ForumListItem2> getForums() {
		return forums;
	}

	public void setForums(List<ForumListItem2> forums) {
		this.forums = forums;
	}
}
