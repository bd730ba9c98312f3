/*
 * Defines the database name, the schema version and the SQL that builds the channel and article
 * tables. DatabaseHelper calls createAll when the database is first created, upgradeAll when the
 * stored version is lower than version(), and downgradeAll when it is higher. A downgrade drops
 * and recreates both tables, so their rows are lost.
 */
package com.talbelix.fafa.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseSchema {
	
	public static int version() {
		// Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new numbers
		// the next time the database is opened.
		return 2;
	}
	
	public static String databaseName() {
		return "qiuzhi.db";
	}
	
	public static void createAll(SQLiteDatabase db) {
		ChannelTable.create(db);
		ArticleTable.create(db);
	}

	public static void upgradeAll(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		ChannelTable.upgrade(db, oldVersion, newVersion);
		ArticleTable.upgrade(db, oldVersion, newVersion);
	}

	public static void downgradeAll(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Neither table references the other, so the order of these two calls doesn't matter.
		ChannelTable.recreateSafely(db);
		ArticleTable.recreateSafely(db);
	}

	private static final class ChannelTable {
		public static void create(SQLiteDatabase db) {
			// Column names must match those used by ChannelDao's mapping methods.
			String command = "create table channel (_id integer primary key, userid text not null,channel_id integer,name text not null,order_id integer DEFAULT 0,selected BOOLEAN,role integer DEFAULT 0 )";
			db.execSQL(command);
		}

		public static void upgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {

		}

		public static void recreate(SQLiteDatabase db) {
			db.execSQL("drop table if exists channel");
			create(db);
		}
		
		private static void recreateSafely(SQLiteDatabase db) {
			recreate(db);
		}
	}
	private static final class ArticleTable {
		public static void create(SQLiteDatabase db) {
			// Column names must match those used by ArticleDao's mapping methods.
			String command = "create table article (_id integer primary key, userid text not null,objectid text not null,channel_id integer DEFAULT 0,title text not null,type text not null,html_file_url text,html_file_size integer DEFAULT 0,content text,web_url text,shun_xu integer DEFAULT 0,support_num integer DEFAULT 0 )";
			db.execSQL(command);
		}

		public static void upgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			    // An upgrade from version 1 adds the article table. If that create fails, for
			    // example because the table already exists, the table is dropped and rebuilt, and
			    // its rows are discarded.
			    if (oldVersion == 1) {
			    	try {
						db.execSQL("create table article (_id integer primary key, userid text not null,objectid text not null,channel_id integer DEFAULT 0,title text not null,type text not null,html_file_url text,html_file_size integer DEFAULT 0,content text,web_url text,shun_xu integer DEFAULT 0,support_num integer DEFAULT 0 )");
					} catch (SQLException e) {
						recreateSafely(db);
					}
			    }
		}
		
		public static void recreate(SQLiteDatabase db) {
			db.execSQL("drop table if exists article");
			create(db);
		}

		private static void recreateSafely(SQLiteDatabase db) {
			recreate(db);
		}
	}

}
