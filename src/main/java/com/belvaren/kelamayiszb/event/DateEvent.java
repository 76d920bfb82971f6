package com.belvaren.kelamayiszb.event;

/**
 * The paper's date ("yyyy-MM-dd") changed.
 */
public class DateEvent {
	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
