/*
 * Stores a chosen video channel in its own table through the shared choice columns, and turns a
 * row back into a VideoChannelBean.
 */
package com.belvaren.modle.db;

import com.belvaren.modle.VideoChannelBean;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Row of the "videochannelchoicelist" table: the columns of ChannelChoiceDB.
 */
@Table(name = "videochannelchoicelist")
public class VideoChannelChoiceDB extends ChannelChoiceDB {
	public VideoChannelChoiceDB() {
		super();
	}

	public VideoChannelChoiceDB(VideoChannelBean ncb) {
		super(ncb);
	}

	public VideoChannelBean getVideoChannelBean() {
		VideoChannelBean vcb = new VideoChannelBean();
		vcb.setTid(getTid());
		vcb.setCnname(getCnname());
		vcb.setSort_order("" + getSort_order());
		vcb.setStyle(getStyle());
		// Unlike the full channel table's conversion, this one does not copy choice, so the
		// returned bean's choice stays null.
		vcb.setCategory(getCategory());
		return vcb;
	}
}
