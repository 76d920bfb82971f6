/*
 * Holds a thread's subject, author and dateline as strings. The dateline is kept as received, with
 * no parsing or formatting here.
 */
package com.belvaren.modle;

/**
 * A thread of a life-service board.
 */
public class LifeItemListEntity {
	private String subject;
	private String author;
	private String dateline;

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

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
}
