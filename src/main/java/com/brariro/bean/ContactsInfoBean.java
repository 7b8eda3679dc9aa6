/*
 * Holds one contact row for a list grouped by sortLetter, with public fields and plain accessors.
 * sortLetter and hideLetter are display state kept beside the user data. Nothing in this class
 * computes them from name, so they stay null and false until a caller sets them.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 联系人列表bean 聊吧用户bean
 */
public class ContactsInfoBean implements Serializable {

	private static final long serialVersionUID = 211915692822742570L;

	public String headPicture;     //头像
	public String name;            //名字
	/**
	 * Sex and userType are Strings holding codes, so compare them with equals, not ==.
	 */
	public String sex;             //0 : 男 1：女
	public String userId;          //用户id
	public String userType;        //用户类型 0:普通用户 1：奶茶师
	public String sortLetter;      //汉字分类后首字母
	/**
	 * Defaults to false, so every row shows its letter unless a caller hides it.
	 */
	public boolean hideLetter;     //是否隐藏分类字母

	public String getHeadPicture() {
		return headPicture;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserType() {
		return userType;
	}

	public boolean isHideLetter() {
		return hideLetter;
	}

	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	public void setHideLetter(boolean hideLetter) {
		this.hideLetter = hideLetter;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	@Override
	public String toString() {
		return "ContactsInfoBean [headPicture=" + headPicture + ", name="
				+ name + ", sex=" + sex + ", userId=" + userId + ", userType="
				+ userType + ", sortLetter=" + sortLetter + ", hideLetter="
				+ hideLetter + "]";
	}

}
