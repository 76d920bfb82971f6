// Stand-in for xUtils' Selector (library not served by any registry): a query on an entity's table
// with an optional where condition and ORDER BY terms; run by DbUtils.findAll / findFirst.
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;
	private WhereBuilder where;
	private final StringBuilder orderBy = new StringBuilder();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** Sets the condition (replacing an earlier one); see WhereBuilder.b. */
	public Selector where(String columnName, String op, Object value) {
		this.where = WhereBuilder.b(columnName, op, value);
		return this;
	}

	/** Adds an ORDER BY term (changes this selector); desc true sorts descending. Later calls sort within earlier ones. */
	public Selector orderBy(String columnName, boolean desc) {
		if (orderBy.length() > 0) {
			orderBy.append(", ");
		}
		orderBy.append(WhereBuilder.quote(columnName)).append(desc ? " DESC" : " ASC");
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The where condition, or null. */
	public WhereBuilder getWhere() {
		return where;
	}

	/** The ORDER BY terms without the keyword, or null. */
	public String getOrderBy() {
		return orderBy.length() == 0 ? null : orderBy.toString();
	}
}
