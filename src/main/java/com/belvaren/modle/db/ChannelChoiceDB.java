/*
 * Maps one row of the channelchocielist table to and from NewsChannelBean, with the same fields as
 * ChannelBeanDB except that it has no choice column. Beans come in through the constructor and are
 * rebuilt by getNewsChannelBean, with sort order turned between text and int.
 */
package com.belvaren.modle.db;

import com.belvaren.modle.NewsChannelBean;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

@Table(name = "channelchocielist")
public class ChannelChoiceDB extends BaseDB {
	/**
	 * tid is unique in this table, so each channel appears at most once.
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
	@Column(column = "category")
	private String category;

	public ChannelChoiceDB() {
		super();
	}

	public ChannelChoiceDB(NewsChannelBean ncb) {
		super();
		this.tid = ncb.getTid();
		this.cnname = ncb.getCnname();
		// Sort order must be numeric text, e.g. "12" becomes 12; anything else throws
		// NumberFormatException.
		this.sort_order = Integer.parseInt(ncb.getSort_order());
		this.style = ncb.getStyle();
		this.category = ncb.getCategory();
	}

	/**
	 * No choice value is set on the returned bean; only the five stored fields are copied.
	 */
	public NewsChannelBean getNewsChannelBean() {
		NewsChannelBean ncBean = new NewsChannelBean();
		ncBean.setTid(tid);
		ncBean.setCnname(cnname);
		ncBean.setSort_order("" + sort_order);
		ncBean.setStyle(style);
		ncBean.setCategory(category);

		return ncBean;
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

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
