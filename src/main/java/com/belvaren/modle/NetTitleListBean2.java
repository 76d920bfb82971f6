/*
 * Like NetTitleListBean, but with a dateline in place of the reply count, plus a status; all four
 * are strings set through setters.
 */
package com.belvaren.modle;

/**
 * A thread of the net-spoken board with its handling status.
 */
public class NetTitleListBean2 {
	private String subject;
	private String author;
	private String dateline;
	/**
	 * Free text; this class neither defines nor checks its values.
	 */
	private String status;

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
