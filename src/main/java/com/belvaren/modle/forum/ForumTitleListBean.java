/*
 * Holds one thread row of a board's list: its tid, subject, author and reply count. All are
 * strings, so the reply count must be parsed before any arithmetic.
 */
package com.belvaren.modle.forum;

/**
 * A thread in a board's list.
 */
public class ForumTitleListBean {
	private String tid;
	private String subject;
	private String author;
	private String replies;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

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
