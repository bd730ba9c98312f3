/*
 * Holds a channel for display lists, ordered by orderId through compareTo.
 */
package com.talbelix.fafa.bean;

import com.talbelix.fafa.config.Prefs;

/**
 * 频道实体类，按 orderId 排序
 */
public class ChannelItem extends BaseItem implements Comparable {
	private Integer channelId;
	private String name;
	private Integer orderId;
	private Boolean selected;
	private String role;

	public ChannelItem() {
	}

	public ChannelItem(int channelId, String name, int orderId,
			boolean selected, String role) {
		// 当做token
		this.setToken(Prefs.getUserId());
		this.channelId = channelId;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
		this.role = role;
	}

	/**
	 * Delegates to Integer.compareTo, so orderIds 2 and 7 give a negative result; both orderIds
	 * must be non-null, which the five-argument constructor ensures but the empty one does not.
	 */
	public int compareByOrderId(ChannelItem target) {
		return this.getOrderId().compareTo(target.getOrderId());
	}

	public Integer getChannelId() {
		return channelId;
	}

	public String getName() {
		return name;
	}

	@Override
	public int compareTo(Object another) {
		return compareByOrderId((ChannelItem) another);
	}

	public Integer getOrderId() {
		return orderId;
	}

	/**
	 * Unboxes selected, so it needs the non-null value that the five-argument constructor
	 * provides.
	 */
	public boolean isSelected() {
		return selected;
	}

	public String getRole() {
		return role;
	}
}
