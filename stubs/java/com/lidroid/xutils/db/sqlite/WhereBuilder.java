// Stand-in for xUtils' WhereBuilder (library not served by any registry): one "column op ?" condition
// whose value is bound as a parameter.
package com.lidroid.xutils.db.sqlite;

import java.util.Locale;

public class WhereBuilder {

	private final String sql;
	private final String[] args;

	private WhereBuilder(String sql, String[] args) {
		this.sql = sql;
		this.args = args;
	}

	/**
	 * op is one of = != <> < <= > >= LIKE; a null value with = or != becomes IS NULL / IS NOT NULL.
	 * The value is bound as String.valueOf(value) (booleans as 1/0), so SQLite column affinity decides
	 * the comparison, e.g. an INTEGER column matches the bound "1" and a TEXT column the bound "2".
	 */
	public static WhereBuilder b(String columnName, String op, Object value) {
		String o = op.trim().toUpperCase(Locale.US);
		if (!(o.equals("=") || o.equals("!=") || o.equals("<>") || o.equals("<") || o.equals("<=")
				|| o.equals(">") || o.equals(">=") || o.equals("LIKE"))) {
			throw new IllegalArgumentException("unsupported operator " + op);
		}
		String col = quote(columnName);
		if (value == null) {
			if (o.equals("=")) {
				return new WhereBuilder(col + " IS NULL", new String[0]);
			}
			if (o.equals("!=") || o.equals("<>")) {
				return new WhereBuilder(col + " IS NOT NULL", new String[0]);
			}
			throw new IllegalArgumentException("null value with operator " + op);
		}
		String arg = value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value);
		return new WhereBuilder(col + " " + o + " ?", new String[] { arg });
	}

	/** The condition SQL with ? placeholders. */
	public String getSql() {
		return sql;
	}

	/** The values for the placeholders of getSql(). */
	public String[] getArgs() {
		return args.clone();
	}

	static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
