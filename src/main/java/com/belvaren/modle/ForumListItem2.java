package com.belvaren.modle;

import com.belvaren.modle.forum.Bean;

/**
 * A board in a forum group's list; its title is the board's name.
 */
public class ForumListItem2 extends Bean.Sec {
	public String getTitle() {
		return getName();
	}
}
