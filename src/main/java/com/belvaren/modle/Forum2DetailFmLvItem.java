/*
 * Holds one thread row's subject, author, date and counters, all as strings set one by one through
 * setters.
 */
package com.belvaren.modle;

/**
 * A thread row of a forum board; a positive displayorder marks it pinned.
 */
public class Forum2DetailFmLvItem {
	private String subject;
	/**
	 * Reply and view counts are text and must be parsed before any arithmetic.
	 */
	private String replies;
	private String dateline;
	private String views;
	private String author;
	/**
	 * Because this is a string, checking whether it is positive means parsing it first, and null
	 * or non-numeric text will not parse.
	 */
	private String displayorder;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDisplayorder() {
		return displayorder;
	}

	public void setDisplayorder(String displayorder) {
		this.displayorder = displayorder;
	}
}
