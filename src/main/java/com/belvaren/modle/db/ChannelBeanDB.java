/*
 * Maps one row of the channellist table, stored through xUtils annotations, to and from the
 * NewsChannelBean used elsewhere. The constructor copies a bean into a row, and getNewsChannelBean
 * rebuilds a bean from the row, turning sort order and choice between text and int.
 */
package com.belvaren.modle.db;

import com.belvaren.modle.NewsChannelBean;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

@Table(name = "channellist")
public class ChannelBeanDB extends BaseDB {
	/**
	 * tid is unique in this table, so two rows can't share one channel id.
	 */
	@Unique
	@Column(column = "tid")
	private String tid;
	@Column(column = "cnname")
	private String cnname;
	@Column(column = "sort_order")
	private int sort_order;
	@Column(column = "style")
	private String style;
	/**
	 * The column defaults to 0, and the bean constructor never sets choice, so a row built from a
	 * bean keeps the field's 0 until setChoice is called.
	 */
	@Column(column = "choice", defaultValue = "0")
	private int choice;
	@Column(column = "category")
	private String category;

	public ChannelBeanDB() {
		super();
	}

	public ChannelBeanDB(NewsChannelBean ncb) {
		super();
		this.tid = ncb.getTid();
		this.cnname = ncb.getCnname();
		// The bean's sort order is text and must parse as an int, e.g. "3" gives 3; null or
		// non-numeric text throws NumberFormatException.
		this.sort_order = Integer.parseInt(ncb.getSort_order());
		this.style = ncb.getStyle();
		this.category = ncb.getCategory();
	}

	public NewsChannelBean getNewsChannelBean() {
		NewsChannelBean ncBean = new NewsChannelBean();
		ncBean.setTid(tid);
		ncBean.setCnname(cnname);
		ncBean.setSort_order("" + sort_order);
		ncBean.setStyle(style);
		ncBean.setChoice("" + choice);
		ncBean.setCategory(category);

		return ncBean;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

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

	public int getSort_order() {
		return sort_order;
	}

	public void setSort_order(int sort_order) {
		this.sort_order = sort_order;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public int getChoice() {
		return choice;
	}

	public void setChoice(int choice) {
		this.choice = choice;
	}
}
