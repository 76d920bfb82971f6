package com.belvaren.kelamayiszb.event;

/**
 * An article was chosen: the page id and the article id.
 */
public class XinwenEvent {
	private String id;
	private String did;

	public void setId(String id) {
		this.id = id;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}
}
