package com.belvaren.modle;

import java.io.Serializable;

/**
 * What ReplyActivity sends with a comment: the user, the news item and, for a reply, the comment's cid.
 */
public class ReplayBean implements Serializable {
	private String uid;
	private String nid;
	private String tid;
	private String type;
	private String cid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
