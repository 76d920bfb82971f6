/*
 * Stores a video channel in its own table through the shared channel columns, and turns a row back
 * into a VideoChannelBean.
 */
package com.belvaren.modle.db;

import com.belvaren.modle.VideoChannelBean;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Row of the "videochannellist" table: the columns of ChannelBeanDB.
 */
@Table(name = "videochannellist")
public class VideoChannelBeanDB extends ChannelBeanDB {
	public VideoChannelBeanDB() {
		super();
	}

	public VideoChannelBeanDB(VideoChannelBean ncb) {
		super(ncb);
	}

	public VideoChannelBean getVideoChannelBean() {
		VideoChannelBean vcb = new VideoChannelBean();
		vcb.setTid(getTid());
		vcb.setCnname(getCnname());
		// The "" + concatenation turns the row's sort order and choice into strings, whatever type
		// the row keeps them in.
		vcb.setSort_order("" + getSort_order());
		vcb.setStyle(getStyle());
		vcb.setChoice("" + getChoice());
		vcb.setCategory(getCategory());
		return vcb;
	}
}
