package com.belvaren.modle.event;

import com.belvaren.modle.NewsChannelBean;

import java.util.List;

/**
 * Posted when the channel editor closes: the chosen channels in their new order.
 */
public class ChannelSortedList {
	private List<NewsChannelBean> saveTitleList;

	public List<NewsChannelBean> getSaveTitleList() {
		return saveTitleList;
	}

	public void setSaveTitleList(List<NewsChannelBean> saveTitleList) {
		this.saveTitleList = saveTitleList;
	}
}
