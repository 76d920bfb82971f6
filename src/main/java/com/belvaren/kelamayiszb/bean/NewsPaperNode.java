/*
 * Carries one newspaper's id, name and image URL as strings. Because it is Serializable, it can be
 * placed in an Intent extra or a Bundle.
 */
package com.belvaren.kelamayiszb.bean;

import java.io.Serializable;

/**
 * One newspaper: its node id, name and cover image.
 */
public class NewsPaperNode implements Serializable {
	private String nodeid;
	private String name;
	private String imgurl;

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
