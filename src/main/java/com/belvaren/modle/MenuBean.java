package com.belvaren.modle;

/**
 * One bottom-tab entry of App.menuList.
 */
public class MenuBean {
	private String name;

	public MenuBean(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
