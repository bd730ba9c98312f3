/*
 * Extends the Bmob user type with profile fields: user type, app id, nickname, location, age,
 * avatar and sex. The eight-argument constructor fills only these added fields and sets none of
 * the inherited user fields. Every getter and setter passes values through unchanged, null
 * included.
 */
package com.talbelix.fafa.bean;

import cn.bmob.v3.BmobUser;

/**
 * 用户表对应的业务类，继承 BmobUser 提供的用户体系
 */
public class UserInfo extends BmobUser
{
	private static final long serialVersionUID = 5998945933432494209L;

	private String userType;

	private String appid;

	private String nickName;

	private String city;
	private String province;
	private Integer age;
	private String headPic;
	/**
	 * Boolean rather than boolean, so an unset value reads as null, not false.
	 */
	private Boolean sex;
	
	
	public UserInfo() {
	}
	
	/**
	 * Argument order is userType, appid, nickName, age, headPic, sex, province, city, which
	 * differs from the field order and puts province before city.
	 */
	public UserInfo(String userType, String appid, String nickName,
			Integer age, String headPic, Boolean sex, String province,
			String city) {
		
		this.userType = userType;
		this.appid = appid;
		this.nickName = nickName;
		this.age = age;
		this.headPic = headPic;
		this.sex = sex;
		this.province = province;
		this.city = city;
		
	}

	public Integer getAge()
	{
		return age;
	}

	public String getAppid()
	{
		return appid;
	}

	public String getCity()
	{
		return city;
	}

	public String getHeadPic()
	{
		return headPic;
	}

	public String getNickName()
	{
		return nickName;
	}

	public String getProvince()
	{
		return province;
	}

	public Boolean getSex()
	{
		return sex;
	}

	public String getUserType()
	{
		return userType;
	}

	public void setAge(Integer age)
	{
		this.age = age;
	}

	public void setAppid(String appid)
	{
		this.appid = appid;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public void setHeadPic(String headPic)
	{
		this.headPic = headPic;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public void setProvince(String province)
	{
		this.province = province;
	}

	public void setSex(Boolean sex)
	{
		this.sex = sex;
	}

	public void setUserType(String userType)
	{
		this.userType = userType;
	}
}
