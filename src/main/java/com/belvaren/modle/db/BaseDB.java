package com.belvaren.modle.db;

/**
 * Base of the stored rows: the integer key DbUtils fills on save.
 */
public class BaseDB {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
