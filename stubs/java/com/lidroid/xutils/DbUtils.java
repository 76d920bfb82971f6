// Stand-in for xUtils' DbUtils (library not served by any registry): a small ORM over the platform's
// SQLite. Entity tables come from @Table/@Column/@Unique and are created on first use; the integer
// primary key "id" is the field named id in the entity's class hierarchy. Values are always bound.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	private static final String ID = "id";
	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final SQLiteDatabase db;
	private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** Opens (creating if needed) the app database dbName; one shared instance per database file. */
	public static synchronized DbUtils create(Context context, String dbName) {
		File file = context.getDatabasePath(dbName);
		String key = file.getAbsolutePath();
		DbUtils utils = INSTANCES.get(key);
		if (utils == null || !utils.db.isOpen()) {
			File dir = file.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			utils = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
			INSTANCES.put(key, utils);
		}
		return utils;
	}

	/** Inserts entity as a new row and sets the generated id on it; constraint failures throw. */
	public void save(Object entity) throws DbException {
		TableInfo t = table(entity.getClass());
		ContentValues values = new ContentValues();
		try {
			for (int i = 0; i < t.fields.size(); i++) {
				Field f = t.fields.get(i);
				Object v = f.get(entity);
				if (v != null) {
					put(values, t.columns.get(i), v);
				}
			}
			String nullHack = t.id != null ? ID : t.columns.isEmpty() ? null : t.columns.get(0);
			// Writing the generated row id back into the entity goes beyond xUtils' save, which
			// leaves the id unset; there, saveBindingId is the call that binds it.
			long rowId = db.insertOrThrow(t.quotedName, nullHack, values);
			if (t.id != null) {
				Class<?> type = t.id.getType();
				if (type == long.class || type == Long.class) {
					t.id.set(entity, Long.valueOf(rowId));
				} else {
					t.id.set(entity, Integer.valueOf((int) rowId));
				}
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return query(entityType, null, null, null);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		return (List<T>) query(selector.getEntityType(), selector.getWhere(), selector.getOrderBy(), null);
	}

	/** The first row the selector yields, or null. */
	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		List<?> list = query(selector.getEntityType(), selector.getWhere(), selector.getOrderBy(), "1");
		return list.isEmpty() ? null : (T) list.get(0);
	}

	/** Deletes the rows matching where (all rows when where is null). */
	public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
		TableInfo t = table(entityType);
		try {
			db.delete(t.quotedName, where == null ? null : where.getSql(), where == null ? null : where.getArgs());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	/** Never returns null; no match gives an empty list. */
	private <T> List<T> query(Class<T> type, WhereBuilder where, String orderBy, String limit) throws DbException {
		// This stub creates a missing table on a read and then returns an empty list, whereas
		// xUtils returns null from findAll and findFirst when the table does not exist.
		TableInfo t = table(type);
		List<T> result = new ArrayList<T>();
		Cursor c = null;
		try {
			c = db.query(t.quotedName, null, where == null ? null : where.getSql(),
					where == null ? null : where.getArgs(), null, null, orderBy, limit);
			Constructor<T> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			while (c.moveToNext()) {
				T entity = ctor.newInstance();
				if (t.id != null) {
					read(c, c.getColumnIndex(ID), t.id, entity);
				}
				for (int i = 0; i < t.fields.size(); i++) {
					read(c, c.getColumnIndex(t.columns.get(i)), t.fields.get(i), entity);
				}
				result.add(entity);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	private synchronized TableInfo table(Class<?> type) throws DbException {
		TableInfo t = tables.get(type);
		if (t == null) {
			t = new TableInfo(type);
			try {
				db.execSQL(t.createSql());
			} catch (SQLException e) {
				throw new DbException(e);
			}
			tables.put(type, t);
		}
		return t;
	}

	private static void put(ContentValues values, String column, Object v) {
		if (v instanceof String) {
			values.put(column, (String) v);
		} else if (v instanceof Boolean) {
			values.put(column, ((Boolean) v).booleanValue() ? 1 : 0);
		} else if (v instanceof Long) {
			values.put(column, (Long) v);
		} else if (v instanceof Float || v instanceof Double) {
			values.put(column, ((Number) v).doubleValue());
		} else {
			values.put(column, ((Number) v).intValue());
		}
	}

	/** Sets the field from the cursor column; SQL NULL leaves primitives at their default. */
	private static void read(Cursor c, int index, Field f, Object entity) throws IllegalAccessException {
		if (index < 0) {
			return;
		}
		Class<?> type = f.getType();
		if (c.isNull(index)) {
			if (!type.isPrimitive()) {
				f.set(entity, null);
			}
		} else if (type == String.class) {
			f.set(entity, c.getString(index));
		} else if (type == int.class || type == Integer.class) {
			f.set(entity, c.getInt(index));
		} else if (type == long.class || type == Long.class) {
			f.set(entity, c.getLong(index));
		} else if (type == boolean.class || type == Boolean.class) {
			f.set(entity, c.getInt(index) != 0);
		} else if (type == double.class || type == Double.class) {
			f.set(entity, c.getDouble(index));
		} else if (type == float.class || type == Float.class) {
			f.set(entity, c.getFloat(index));
		} else if (type == short.class || type == Short.class) {
			f.set(entity, c.getShort(index));
		}
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/** Table name, id field and @Column fields of an entity class. */
	private static final class TableInfo {
		final String quotedName;
		Field id;
		final List<Field> fields = new ArrayList<Field>();
		final List<String> columns = new ArrayList<String>();
		private final StringBuilder columnDefs = new StringBuilder();

		TableInfo(Class<?> type) throws DbException {
			Table table = type.getAnnotation(Table.class);
			String name = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
			quotedName = quote(name);
			List<Class<?>> hierarchy = new ArrayList<Class<?>>();
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				hierarchy.add(0, c);
			}
			for (Class<?> c : hierarchy) {
				for (Field f : c.getDeclaredFields()) {
					Column col = f.getAnnotation(Column.class);
					// Only a field named exactly id becomes the key in this stub; xUtils also
					// honours an @Id annotation and a field named _id.
					if (id == null && ID.equals(f.getName())) {
						f.setAccessible(true);
						id = f;
					} else if (col != null) {
						f.setAccessible(true);
						String column = col.column().length() > 0 ? col.column() : f.getName();
						fields.add(f);
						columns.add(column);
						columnDefs.append(", ").append(quote(column)).append(' ').append(sqlType(f));
						if (f.getAnnotation(Unique.class) != null) {
							columnDefs.append(" UNIQUE");
						}
						if (col.defaultValue().length() > 0) {
							columnDefs.append(" DEFAULT '").append(col.defaultValue().replace("'", "''")).append('\'');
						}
					}
				}
			}
			if (id == null && fields.isEmpty()) {
				throw new DbException("no columns in " + type.getName());
			}
		}

		String createSql() {
			String defs = id != null ? quote(ID) + " INTEGER PRIMARY KEY AUTOINCREMENT" + columnDefs : columnDefs.substring(2);
			return "CREATE TABLE IF NOT EXISTS " + quotedName + " (" + defs + ")";
		}

		private static String sqlType(Field f) throws DbException {
			Class<?> t = f.getType();
			if (t == String.class) {
				return "TEXT";
			}
			if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
					|| t == Boolean.class || t == short.class || t == Short.class) {
				return "INTEGER";
			}
			if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
				return "REAL";
			}
			throw new DbException("unsupported column type " + t.getName() + " of " + f);
		}
	}
}
