/*
 * Maps ChannelItem objects to rows of the "channel" table, and lists the current user's selected
 * channels. Rows are stored per user id and per role. getSelectedChannels merges the channels with
 * role "all" (dropping ids 1 and 2) with those for the role from Prefs, then sorts the merged
 * list. Writes and single lookups go through BaseDao, which calls toContentValues and readRow.
 */
package com.talbelix.fafa.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talbelix.fafa.bean.ChannelItem;
import com.talbelix.fafa.config.Prefs;

import java.util.ArrayList;
import java.util.Collections;

public class ChannelDao extends BaseDao<ChannelItem> {
	
	public ChannelDao(Context context) {
		super(context);
	}

	@Override
	protected ContentValues toContentValues(ChannelItem item) {
		return channelToValues(item);
	}
	
	protected ContentValues channelToValues(ChannelItem channel) {
		ContentValues values = new ContentValues();
		values.put("userid", channel.getToken());
		values.put("channel_id", channel.getChannelId());
		values.put("name", channel.getName());
		values.put("order_id", channel.getOrderId());
		// ContentValues stores the boolean as an integer, and readChannel turns it back by
		// comparing with 1.
		values.put("selected", channel.isSelected());
		values.put("role", channel.getRole());
		return values;
	}

	public ChannelItem findByChannelId(int channelId) {
		// findOne limits this to the current user, so the result is null if that user has no row
		// for the channel.
		return findOne("channel_id", String.valueOf(channelId));
	}
	
	protected ChannelItem readChannel(Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndex("_id"));
		String userId = cursor.getString(cursor.getColumnIndex("userid"));
		int channelId = cursor.getInt(cursor.getColumnIndex("channel_id"));
		String name = cursor.getString(cursor.getColumnIndex("name"));
		int orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
		// Any stored value other than 1 counts as not selected.
		boolean isSelected = cursor.getInt(cursor.getColumnIndex("selected")) == 1;
		String role = cursor.getString(cursor.getColumnIndex("role"));
		ChannelItem channel = new ChannelItem(channelId, name, orderId, isSelected, role);
		channel.setTimestamp(id);
		channel.setToken(userId);
		return channel;
	}
	
	@Override
	protected String getTableName() {
		return "channel";
	}

	// Drops the fixed channels with ids 1 and 2.
	public ArrayList<ChannelItem> withoutFixedChannels(ArrayList<ChannelItem> list) {
		// Builds a new list and leaves the input list unchanged.
		ArrayList<ChannelItem> result = new ArrayList<ChannelItem>();
		for (ChannelItem c : list) {
			if (c.getChannelId() != 2 && c.getChannelId() != 1)
				result.add(c);
		}
		return result;
	}
	
	@Override
	protected ChannelItem readRow(Cursor cursor) {
		return readChannel(cursor);
	}

	/**
	 * 获取本地储存的用户已选频道。
	 */
	public ArrayList<ChannelItem> getSelectedChannels() {
		// Runs two queries for the current user's selected rows: first the channels with role
		// "all", with ids 1 and 2 removed, then those for the role from Prefs, which are appended.
		ArrayList<ChannelItem> result = withoutFixedChannels(queryListAnd(new String[]{"userid", "role", "selected"}, new String[]{Prefs.getUserId(), "all", String.valueOf(1)}));
		result.addAll(queryListAnd(new String[]{"userid", "role", "selected"}, new String[]{Prefs.getUserId(), Prefs.getRole(), String.valueOf(1)}));
		// Use the legacy merge sort, which tolerates inconsistent comparators.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		Collections.sort(result);
		return result;
	}

	
	
}
