package com.belvaren.modle.event;

import com.belvaren.modle.VideoChannelBean;

import java.util.List;

/**
 * Posted when the video channel editor closes: the chosen video channels in their new order.
 */
public class VideoChannelSortedList {
	private List<VideoChannelBean> saveTitleList;

	public List<VideoChannelBean> getSaveTitleList() {
		return saveTitleList;
	}

	public void setSaveTitleList(List<VideoChannelBean> saveTitleList) {
		this.saveTitleList = saveTitleList;
	}
}
