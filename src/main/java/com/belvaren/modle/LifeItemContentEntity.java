/*
 * Holds one post's image URL, author, subject, date and message body as plain strings, each read
 * and written through its own getter and setter.
 */
package com.belvaren.modle;

/**
 * A post of a life-service thread.
 */
public class LifeItemContentEntity {
	/**
	 * Each post has a single image URL; nothing here checks or loads it.
	 */
	private String img_url;
	private String author;
	private String subject;
	private String dbdateline;
	private String message;

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDbdateline() {
		return dbdateline;
	}

	public void setDbdateline(String dbdateline) {
		this.dbdateline = dbdateline;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
