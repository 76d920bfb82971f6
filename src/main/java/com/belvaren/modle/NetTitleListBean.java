/*
 * Holds a thread's subject, author and reply count. The count is kept as a string, so it must be
 * parsed before any arithmetic.
 */
package com.belvaren.modle;

/**
 * A thread of the net-spoken board.
 */
public class NetTitleListBean {
	private String subject;
	private String author;
	private String replies;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}
}
