/*
 * Base for list items, holding a timestamp and a token; the argument constructors of ArticleItem
 * and ChannelItem overwrite the default token with the user id.
 */
package com.talbelix.fafa.bean;

public abstract class BaseItem
{
	/**
	 * -1 表示未设置
	 */
	private long timestamp = -1;
	private String token = "123123";

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public String getToken()
	{
		return token;
	}

}
