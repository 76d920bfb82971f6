package com.belvaren.modle;

/**
 * One bottom-tab entry of App.menuList.
 */
public class MenuBean {
	private int position;
	private String name;

	public MenuBean(int position, String name) {
		this.position = position;
		this.name = name;
	}

	public int getPosition() {
		return position;
	}

	public String getName() {
		return name;
	}
}
