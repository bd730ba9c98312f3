/*
 * Generic data access for SQLite tables reached through the DatabaseHelper singleton. Subclasses
 * supply the table name, readRow (row to object) and toContentValues (object to values); this
 * class builds parameterised selections and runs queries, inserts and updates with them. An item's
 * timestamp doubles as its row _id. The value -1 means not yet stored: insert requires it, and
 * save uses it to choose between insert and update. findOne limits lookups to the current user id
 * from Prefs.
 */
package com.talbelix.fafa.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talbelix.fafa.bean.BaseItem;
import com.talbelix.fafa.config.Prefs;

import java.util.ArrayList;

public abstract class BaseDao<D extends BaseItem> {

	private Context context;

	public BaseDao(Context context) {
		// Keeps the application context, so a DAO holds no reference to the caller's shorter-lived
		// context.
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}

	private static void checkNotNull(Object item) {
		if (item == null)
			throw new IllegalArgumentException("item is null!");
	}

	/**
	 * Joins one "column=?" term per entry with " or "; for example, {"a","b"} gives "a=? or b=?".
	 * An empty array gives a null selection, so the query matches every row. Params are bound as
	 * selectionArgs, so they must match columns in count and order.
	 */
	protected String buildOrSelection(String[] columns) {
		String selection;
		int length = columns.length;
		if (length == 0)
			selection = null;
		else {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < length; i++) {
				builder.append(columns[i]).append("=?");
				if (i != columns.length - 1)
					builder.append(" or ");
			}
			selection = builder.toString();
		}
		return selection;
	}

	/**
	 * Works like buildOrSelection but joins with " and "; for example, {"userid","channel_id"}
	 * gives "userid=? and channel_id=?".
	 */
	protected String buildAndSelection(String[] columns) {
		String selection;
		int length = columns.length;
		if (length == 0)
			selection = null;
		else {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < length; i++) {
				builder.append(columns[i]).append("=?");
				if (i != columns.length - 1)
					builder.append(" and ");
			}
			selection = builder.toString();
		}
		return selection;
	}

	protected ArrayList<D> queryListOr(String[] columns, String[] params) {
		SQLiteDatabase db = DatabaseHelper.getInstance(getContext())
				.getReadableDatabase();
		ArrayList<D> list = new ArrayList<D>();
		// A null projection selects all columns, which readRow implementations need because they
		// look columns up by name.
		Cursor cursor = db.query(getTableName(), null,
				buildOrSelection(columns), params, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					list.add(readRow(cursor));
				}
			} finally {
				// Runs in finally, so the cursor is closed even if readRow throws.
				cursor.close();
			}
		}
		return list;
	}

	protected ArrayList<D> queryListAnd(String[] columns, String[] params) {
		SQLiteDatabase db = DatabaseHelper.getInstance(getContext())
				.getReadableDatabase();
		ArrayList<D> list = new ArrayList<D>();
		Cursor cursor = db.query(getTableName(), null,
				buildAndSelection(columns), params, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					list.add(readRow(cursor));
				}
			} finally {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Always adds the userid condition first. The result is the first row matching both the
	 * current user and the given value, or null if there is none.
	 */
	public D findOne(String columnName, String value) {
		ArrayList<D> list = queryListAnd(new String[]{"userid", columnName},
				new String[]{Prefs.getUserId(), value});
		if (list == null || list.isEmpty())
			return null;
		else
			return list.get(0);
	}

	public long insert(D item) {
		checkNotNull(item);
		long id = -1;
		// An item whose timestamp is not -1 already has a row and is rejected, not inserted a
		// second time.
		if (-1 != item.getTimestamp()) {
			throw new IllegalArgumentException("already inserted.");
		}

		try {
			// insertOrThrow signals failure with SQLException. It is caught, so the method returns
			// -1 and leaves the item's timestamp unchanged.
			id = insertRow(item);
			item.setTimestamp(id);
		} catch (SQLException ex) {
			// insert failed, id stays -1
		}

		return id;
	}

	/**
	 * Returns true only when exactly one row was updated or a new row id was obtained. A stored
	 * item whose row no longer exists returns false and is not inserted again.
	 */
	public boolean save(D item) {
		checkNotNull(item);
		int updatedRows = -1;
		if (item.getTimestamp() != -1) {
			updatedRows = updateRow(String.valueOf(item.getTimestamp()), item);
			if (1 == updatedRows)
				return true;
		} else {
			try {
				long id = insertRow(item);
				item.setTimestamp(id);
				if (id != -1)
					return true;
			} catch (SQLException ex) {
				return false;
			}
		}
		return false;
	}

	protected abstract ContentValues toContentValues(D item);

	protected abstract D readRow(Cursor cursor);

	protected abstract String getTableName();

	/**
	 * Both write paths take their values from toContentValues. Since _id is not among those
	 * values, updateRow picks the row with its "_id=?" clause.
	 */
	protected long insertRow(D item) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context)
				.getWritableDatabase();
		return db.insertOrThrow(getTableName(), null, toContentValues(item));
	}

	protected int updateRow(String id, D item) {
		SQLiteDatabase db = DatabaseHelper.getInstance(getContext())
				.getWritableDatabase();
		return db.update(getTableName(), toContentValues(item),
				"_id=?", new String[] { id });
	}

}
