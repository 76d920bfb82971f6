/*
 * Keeps every comment field as a String with a matching getter and setter. A reply holds the
 * comment it answers as another CommentBean, so replies can nest to any depth.
 */
package com.belvaren.modle;

/**
 * A comment on a news item; commenttype "2" is a reply, with the replied-to comment in replyto.
 */
public class CommentBean {
	private String cid;
	private String nickname;
	private String avatar_path;
	private String dateline;
	private String content;
	/**
	 * praise and count stay as text, so sorting or adding them needs parsing, which can fail on
	 * empty or non-numeric values.
	 */
	private String praise;
	private String count;
	private String commenttype;
	/**
	 * Null until set, so readers must check it before following the chain.
	 */
	private CommentBean replyto;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar_path() {
		return avatar_path;
	}

	public void setAvatar_path(String avatar_path) {
		this.avatar_path = avatar_path;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCommenttype() {
		return commenttype;
	}

	public void setCommenttype(String commenttype) {
		this.commenttype = commenttype;
	}

	public CommentBean getReplyto() {
		return replyto;
	}

	public void setReplyto(CommentBean replyto) {
		this.replyto = replyto;
	}
}
