/*
 * Flattens an Article into a serializable list item and orders such items by order, then by
 * creation time. The Article constructor copies fields through the defaulting getters, turns the
 * html file into its URL, parses the creation timestamp into milliseconds and stamps the current
 * user id as the token. compareTo delegates to compareByOrder, so sorting a list of these follows
 * that comparison.
 */
package com.talbelix.fafa.bean;

import com.talbelix.fafa.config.Prefs;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 文章列表项，可序列化，按 order 与创建时间排序
 */
public class ArticleItem extends BaseItem implements Serializable, Comparable {
	private String objectId;
	private int channelId;
	private String title;
	private String type;
	private String htmlUrl;
	private int htmlDescribeSize;
	private String content;
	private String webUrl;
	private int order;
	private int supportNum;
	private long createdAt;

	public ArticleItem(Article article) {
		// 当做token
		this.setToken(Prefs.getUserId());
		this.objectId = article.getObjectId();
		this.channelId = article.getChannelId();
		this.title = article.getTitle();
		this.type = article.getType();
		this.content = article.getContent();
		// Without an html file, htmlUrl stays null.
		if (article.getHtmlFile() != null) {
			this.htmlUrl = article.getHtmlFile().getFileUrl();
		}

		// These getters return 0 for missing values, so unboxing into int fields cannot hit null
		// here.
		this.htmlDescribeSize = article.getHtmlFileDescribeSize();
		this.webUrl = article.getWebUrl();
		this.order = article.getOrder();
		this.supportNum = article.getSupportNum();
		this.createdAt = parseDate(article.getCreatedAt());
	}

	/**
	 * This constructor never sets createdAt, so it stays 0 and such items compare as the earliest
	 * when both lack an order.
	 */
	public ArticleItem(String objectId, int channelId, String title,
			String type, String htmlUrl, int htmlDescribeSize, String content,
			String webUrl, int order, int supportNum) {
		this.setToken(Prefs.getUserId());
		this.objectId = objectId;
		this.channelId = channelId;
		this.title = title;
		this.type = type;
		this.htmlUrl = htmlUrl;
		this.htmlDescribeSize = htmlDescribeSize;
		this.content = content;
		this.webUrl = webUrl;
		this.order = order;
		this.supportNum = supportNum;
	}

	/**
	 * 先以 order 进行升序排列，否则按创建时间升序排列
	 */
	public int compareByOrder(ArticleItem target) {
		// Orders 2 and 5 give -1. An order of 0 or less means no order: such an item comes before
		// every ordered one, as in the server's order, and two such items compare createdAt.
		// Equal values give 0.
		int ret = 0;
		// order值都大于0进行order升序排列
		if (this.getOrder() > 0 && target.getOrder() > 0) {
			if (this.getOrder() != target.getOrder()) {
				ret = this.getOrder() > target.getOrder() ? 1 : -1;
			}
			// 只有一方 order 大于0时，没有 order 的排在前面
		} else if (this.getOrder() > 0 || target.getOrder() > 0) {
			// Example: this order 3 and target order 0 give 1, placing the ordered item after the
			// unordered one.
			ret = this.getOrder() > 0 ? 1 : -1;
			// order值都不大于0时，进行日期升序排列
		} else {
			if (this.getCreatedAt() != target.getCreatedAt()) {
				ret = this.getCreatedAt() > target.getCreatedAt() ? 1 : -1;
			}
		}
		return ret;
	}

	/**
	 * Expects the pattern year-month-day hour:minute:second; text in another format raises
	 * ParseException, which is swallowed, so the result is 0.
	 */
	public long parseDate(String dateStr) {
		long time = 0;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			time = format.parse(dateStr).getTime();
		} catch (ParseException e) {

		}
		return time;
	}

	public String getObjectId() {
		return objectId;
	}

	public int getChannelId() {
		return channelId;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int compareTo(Object another) {
		return compareByOrder((ArticleItem) another);
	}

	public String getType() {
		return type;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public String getContent() {
		return content;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public int getOrder() {
		return order;
	}

	public int getSupportNum() {
		return supportNum;
	}

	public int getHtmlDescribeSize() {
		return htmlDescribeSize;
	}

	public long getCreatedAt() {
		return createdAt;
	}
}
