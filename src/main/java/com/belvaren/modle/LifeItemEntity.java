/*
 * Pairs an entry name with its icon string; both are plain fields with a getter and setter.
 */
package com.belvaren.modle;

/**
 * A life-service entry with its icon.
 */
public class LifeItemEntity {
	private String icon;
	private String name;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
