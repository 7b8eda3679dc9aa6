/*
 * Describes the user behind a message session as five String fields, built either empty or all at
 * once, with public fields and accessors that read and write them directly.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 消息用户信息bean 通过网络会话id获得
 */
public class MessageUserInfoBean implements Serializable {

	private static final long serialVersionUID = -2764277117701967573L;

	public String headPicture; //头像
	public String name;        //用户名字
	public String sex;         //用户性别
	public String userId;      //用户id
	/**
	 * A String code, so test it with equals; the no-arg constructor leaves it null.
	 */
	public String userType;    //用户类型 0:普通用户 1：奶茶师

	public MessageUserInfoBean() {

	}

	/**
	 * Takes headPicture, name, sex, userId and userType in that order; all are Strings, so a
	 * swapped pair compiles silently.
	 */
	public MessageUserInfoBean(String headPicture, String name, String sex,
			String userId, String userType) {
		this.headPicture = headPicture;
		this.name = name;
		this.sex = sex;
		this.userId = userId;
		this.userType = userType;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	@Override
	public String toString() {
		return "MessageUserInfoBean [headPicture=" + headPicture + ", name="
				+ name + ", sex=" + sex + ", userId=" + userId + ", userType="
				+ userType + "]";
	}

}
