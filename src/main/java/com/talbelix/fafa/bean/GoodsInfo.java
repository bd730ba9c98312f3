/*
 * Maps one product record to a Bmob object with prices, stock, type, name and URL. Unlike Article,
 * its getters apply no defaults, so unset prices or stock come back as null, and unboxing them
 * into primitives would throw.
 */
package com.talbelix.fafa.bean;

import cn.bmob.v3.BmobObject;

/**商品详情bean
 */
public class GoodsInfo extends BmobObject
{
	/**
	 * Prices are Float, so arithmetic on them carries float rounding.
	 */
	private Float currentPrice;
	private String name;
	private Float originalPrice;
	private Integer stock;
	private String type;
	private String url;
	
	
	
	public Float getCurrentPrice()
	{
		return currentPrice;
	}
	public String getName()
	{
		return name;
	}
	public Float getOriginalPrice()
	{
		return originalPrice;
	}
	public Integer getStock()
	{
		return stock;
	}
	public String getType()
	{
		return type;
	}
	public String getUrl()
	{
		return url;
	}
	public void setCurrentPrice(Float currentPrice)
	{
		this.currentPrice = currentPrice;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setOriginalPrice(Float originalPrice)
	{
		this.originalPrice = originalPrice;
	}
	public void setStock(Integer stock)
	{
		this.stock = stock;
	}
	public void setType(String type)
	{
		this.type = type;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}
}
