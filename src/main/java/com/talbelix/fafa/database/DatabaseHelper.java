/*
 * Single shared SQLiteOpenHelper for the app database, taking its name and version from
 * DatabaseSchema. Its create, upgrade and downgrade callbacks are passed on to DatabaseSchema.
 * Every DAO gets its database through getInstance.
 */
package com.talbelix.fafa.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static volatile DatabaseHelper instance = null;
	
	private DatabaseHelper(Context context) {
		super(context, DatabaseSchema.databaseName(), null, DatabaseSchema.version());
	}

	/**
	 * Double-checked locking on a volatile field: only the first caller creates the helper, from
	 * its application context; context arguments in later calls are ignored.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null)
					instance = new DatabaseHelper(context.getApplicationContext());
			}
		}
		return instance;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		DatabaseSchema.createAll(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DatabaseSchema.upgradeAll(db, oldVersion, newVersion);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DatabaseSchema.downgradeAll(db, oldVersion, newVersion);
	}

}
