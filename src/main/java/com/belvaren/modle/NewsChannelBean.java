/*
 * Carries one channel's fields between the portal's answers and the stored channel rows, all kept
 * as strings. The video channel type reuses it unchanged. Being Serializable, it can be put into
 * intents and bundles. The news tab reads tid and cnname from it and moves the channel with tid
 * "0" to the front.
 */
package com.belvaren.modle;

import java.io.Serializable;

/**
 * A news channel as the portal sends it and as the channel tables store it.
 */
public class NewsChannelBean implements Serializable {
	private String tid;
	private String cnname;
	private String sort_order;
	private String style;
	private String choice;
	private String category;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getCnname() {
		return cnname;
	}

	public void setCnname(String cnname) {
		this.cnname = cnname;
	}

	public String getSort_order() {
		return sort_order;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getChoice() {
		return choice;
	}

	public void setChoice(String choice) {
		this.choice = choice;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
