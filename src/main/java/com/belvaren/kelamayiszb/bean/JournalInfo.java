/*
 * Plain bean that BanmianFragment fills from the response's data object with fastjson: total is
 * the upper bound for forward paging, and detail holds each page's id and title.
 */
package com.belvaren.kelamayiszb.bean;

import java.util.ArrayList;

public class JournalInfo {
	private int total;
	private ArrayList<Indicator> detail;

	public int getTotal() {
		return total;
	}

	public ArrayList<Indicator> getDetail() {
		return detail;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setDetail(ArrayList<Indicator> detail) {
		this.detail = detail;
	}
}
