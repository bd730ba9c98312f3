/*
 * Maps ArticleItem objects to and from rows of the "article" table, and looks them up by object
 * id, by channel id or by a set of object ids. Writes go through BaseDao's insert and save, which
 * call toContentValues. Reads go through BaseDao's queryListAnd and queryListOr, which call
 * readRow once per cursor row. A row's _id becomes the item's timestamp and its userid column
 * becomes the item's token, so an item read here can later be updated through save. Lists are
 * sorted by the items' natural ordering before they are returned.
 */
package com.talbelix.fafa.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talbelix.fafa.bean.ArticleItem;

import java.util.ArrayList;
import java.util.Collections;

public class ArticleDao extends BaseDao<ArticleItem> {

	
	public ArticleDao(Context context) {
		super(context);
	}

	@Override
	protected ContentValues toContentValues(ArticleItem item) {
		return articleToValues(item);
	}
	/**
	 * Column names must match ArticleTable.create in DatabaseSchema. The _id is left out, so
	 * SQLite assigns it on insert and an update leaves it unchanged. The token is stored as
	 * userid, which findOne compares with Prefs.getUserId().
	 */
	protected ContentValues articleToValues(ArticleItem article) {
		ContentValues values = new ContentValues();
		values.put("userid", article.getToken());
		values.put("objectid", article.getObjectId());
		values.put("channel_id", article.getChannelId());
		values.put("title", article.getTitle());
		values.put("type", article.getType());
		values.put("html_file_url", article.getHtmlUrl());
		values.put("html_file_size", article.getHtmlDescribeSize());
		values.put("content", article.getContent());
		values.put("web_url", article.getWebUrl());
		values.put("shun_xu", article.getOrder());
		values.put("support_num", article.getSupportNum());
		return values;
	}
	
	/**
	 * Reverses articleToValues, reading each column by its name, so column order in the query
	 * doesn't matter. The _id goes into the timestamp field, which BaseDao.save uses to choose
	 * between update and insert.
	 */
	protected ArticleItem readArticle(Cursor cursor) {
		long timestamp = cursor.getLong(cursor.getColumnIndex("_id"));
		String userId = cursor.getString(cursor.getColumnIndex("userid"));
		String objectId = cursor.getString(cursor.getColumnIndex("objectid"));
		int channelId = cursor.getInt(cursor.getColumnIndex("channel_id"));
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String type = cursor.getString(cursor.getColumnIndex("type"));
		String htmlUrl = cursor.getString(cursor.getColumnIndex("html_file_url"));
		int htmlSize = cursor.getInt(cursor.getColumnIndex("html_file_size"));
		String content = cursor.getString(cursor.getColumnIndex("content"));
		String webUrl = cursor.getString(cursor.getColumnIndex("web_url"));
		int order = cursor.getInt(cursor.getColumnIndex("shun_xu"));
		int supportNum = cursor.getInt(cursor.getColumnIndex("support_num"));
		ArticleItem article = new ArticleItem(objectId, channelId, title, type, htmlUrl, htmlSize, content, webUrl, order, supportNum);
		article.setTimestamp(timestamp);
		article.setToken(userId);
		return article;
	}
	
	/**
	 * 通过objectId获取数据库对应的ArticleItem。
	 */
	public ArticleItem findByObjectId(String objectId) {
		// findOne also filters on the current user id, so an article stored under another user id
		// yields null.
		return findOne("objectid", objectId);
	}
	
	@Override
	protected String getTableName() {
		return "article";
	}
	
	/**
	 * 通过频道ID获取缓存的ArticleItem。
	 */
	public ArrayList<ArticleItem> findByChannelId(int channelId) {
		// Filters on channel_id only; the userid column is not part of this selection.
		ArrayList<ArticleItem> list = queryListAnd(new String[]{"channel_id"}, new String[]{String.valueOf(channelId)});
		// Use the legacy merge sort, which tolerates inconsistent comparators.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		Collections.sort(list);
		return list;
	}
	
	/**
	 * 通过多个objectId，获取缓存到本地的ArticleItem。
	 */
	public ArrayList<ArticleItem> findByObjectIds(String[] ids) {
		ArrayList<ArticleItem> list = new ArrayList<ArticleItem>();
		// A null or empty array returns an empty list without querying.
		if (ids != null && ids.length > 0) {
			// Every entry is the same column name, so buildOrSelection yields one "objectid=?"
			// term per id. For example, three ids give "objectid=? or objectid=? or objectid=?",
			// bound in order to ids[0], ids[1] and ids[2].
			String[] columns = new String[ids.length];
			for(int i = 0; i < ids.length; i++) {
				columns[i] = "objectid";
			}
			list = queryListOr(columns, ids);
			// Use the legacy merge sort, which tolerates inconsistent comparators.
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(list);
		}
		return list;
	}
	@Override
	protected ArticleItem readRow(Cursor cursor) {
		return readArticle(cursor);
	}
	
}
