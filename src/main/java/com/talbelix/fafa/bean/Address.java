/*
 * Holds one delivery address as a Bmob object: recipient name and phone, plus province, city, area
 * and detail lines. The six-argument constructor fills every field except userid. Each getter and
 * setter reads or writes one field with no checks, so any value may be null or empty.
 */
package com.talbelix.fafa.bean;

import cn.bmob.v3.BmobObject;

public class Address extends BmobObject
{
	/**
	 * Argument order is name, phone, then province, city, area and detail; all six are strings, so
	 * swapping two of them still compiles.
	 */
	public Address(String recipientName, String recipentPhone,
			String targetProvince, String targetCity, String targetArea,
			String targetDetail)
	{
		super();
		this.recipientName = recipientName;
		this.recipentPhone = recipentPhone;
		this.targetProvince = targetProvince;
		this.targetCity = targetCity;
		this.targetArea = targetArea;
		this.targetDetail = targetDetail;
	}
	//购买者信息
	private String userid;//购买人用户id
	private String recipientName;//收件人姓名
	private String recipentPhone;//收件人电话 
	private String targetProvince;
	private String targetCity;
	private String targetArea;//收货目的市区
	private String targetDetail;//详细地址
	
	
	
	
	public String getRecipentPhone()
	{
		return recipentPhone;
	}
	public String getRecipientName()
	{
		return recipientName;
	}
	public String getTargetArea()
	{
		return targetArea;
	}
	public String getTargetCity()
	{
		return targetCity;
	}
	public String getTargetDetail()
	{
		return targetDetail;
	}
	public String getTargetProvince()
	{
		return targetProvince;
	}
	public void setRecipentPhone(String recipentPhone)
	{
		this.recipentPhone = recipentPhone;
	}
	public void setRecipientName(String recipientName)
	{
		this.recipientName = recipientName;
	}
	public void setTargetArea(String targetArea)
	{
		this.targetArea = targetArea;
	}
	public void setTargetCity(String targetCity)
	{
		this.targetCity = targetCity;
	}
	public void setTargetDetail(String targetDetail)
	{
		this.targetDetail = targetDetail;
	}
	public void setTargetProvince(String targetProvince)
	{
		this.targetProvince = targetProvince;
	}
}
