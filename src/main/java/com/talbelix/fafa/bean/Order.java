package com.talbelix.fafa.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobDate;

/**订单的bean
 */
public class Order extends BmobObject
{
	/**
	 * The recipient fields repeat those of Address under identical names, so values copied between
	 * the two line up.
	 */
	private String orderNumber;//订单号
	private String status;//订单状态
	private Float currentPrice;//实际单件价格
	private Float originalPrice;//原价 
	private BmobDate singleTime;//下单时间
	private Float totalPrice;//实际总价
	
	
	private Float fastMailPrice;//快递费用
	
	//购买者信息
	private String userid;//购买人用户id
	private String recipientName;//收件人姓名
	private String recipentPhone;//收件人电话 
	private String targetProvince;
	private String targetCity;
	private String targetArea;//收货目的市区
	private String targetDetail;//详细地址

	
}
