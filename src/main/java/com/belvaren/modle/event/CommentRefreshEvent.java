package com.belvaren.modle.event;

/**
 * Posted when a comment was sent, so the news detail reloads its comments.
 */
public class CommentRefreshEvent {
	private boolean refresh;

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}
}
