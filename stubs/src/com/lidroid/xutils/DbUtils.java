// Replacement of xUtils' DbUtils, written from the app's calls, on Android's SQLite: saveBindingId stores an
// object in a table named after its class (simple name), one TEXT column per field, and binds the new row id
// to the object's int/long "id" field if it has one.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DbUtils {
	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
	}

	public void saveBindingId(Object entity) throws DbException {
		try {
			// The table takes the simple class name, unlike xUtils, which by default uses the full
			// class name with dots as underscores. Every other column is TEXT here, where xUtils
			// types columns by field type.
			String table = entity.getClass().getSimpleName();
			Field idField = null;
			StringBuilder columns = new StringBuilder();
			ContentValues values = new ContentValues();
			for (Field field : entity.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				field.setAccessible(true);
				if (field.getName().equals("id") && (field.getType() == int.class || field.getType() == long.class)) {
					idField = field;
					columns.append(columns.length() > 0 ? ", " : "").append("\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
					continue;
				}
				columns.append(columns.length() > 0 ? ", " : "").append('"').append(field.getName()).append("\" TEXT");
				Object value = field.get(entity);
				values.put(field.getName(), value == null ? null : String.valueOf(value));
			}
			database.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (" + columns + ")");
			long rowId = database.insertOrThrow("\"" + table + "\"", null, values);
			if (idField != null) {
				if (idField.getType() == int.class) {
					idField.setInt(entity, (int) rowId);
				} else {
					idField.setLong(entity, rowId);
				}
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}
}
