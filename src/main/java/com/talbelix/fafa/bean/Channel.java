/*
 * Maps one channel record to a Bmob object. Getters replace a null channel id or order id with
 * INVALID_NUM and a null selected or publish flag with false, while name and role come back as
 * stored.
 */
package com.talbelix.fafa.bean;

import cn.bmob.v3.BmobObject;

/**
 * 频道表对应的业务类，继承自BmobObject
 */
public class Channel extends BmobObject
{
	/**
	 * The primitive parameters are boxed, so an object built here has non-null ids and flags;
	 * nulls can then come only from the setters.
	 */
	public Channel(int channelId, String name, int orderId, boolean selected,
			String role, boolean isPublish)
	{
		super();
		this.channelId = channelId;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
		this.role = role;
		this.isPublish = isPublish;
	}
	private static final long serialVersionUID = -499991669582733662L;
    /**
     * -1 here differs from Article's 0, so a missing channel id reads as -1 on a Channel but 0 on
     * an Article.
     */
    public static final Integer INVALID_NUM = -1;
    private Integer channelId;  //频道id
    private String name;
    private Integer orderId;
    private Boolean selected;
    private String role;  //此频道对应的角色
    private Boolean isPublish;
    
	public Integer getChannelId()
	{
		return channelId == null ? INVALID_NUM : channelId ;
	}
	public Boolean getIsPublish()
	{
		return isPublish == null ? false : isPublish;
	}
	public String getName()
	{
		return name;
	}
	public Integer getOrderId()
	{
		return orderId == null ? INVALID_NUM : orderId ;
	}
	public String getRole()
	{
		return role;
	}
	public Boolean isSelected()
	{
		return selected == null ? false : selected ;
	}
	public void setChannelId(Integer channelId)
	{
		this.channelId = channelId;
	}
	public void setIsPublish(Boolean isPublish)
	{
		this.isPublish = isPublish;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setOrderId(Integer orderId)
	{
		this.orderId = orderId;
	}
	public void setRole(String role)
	{
		this.role = role;
	}
	public void setSelected(Boolean selected)
	{
		this.selected = selected;
	}
}
