/*
 * Serializable record for one blacklist row, with a no-arg and a full constructor, public fields,
 * and getters and setters that read and write those same fields without checks.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 黑名单列表用户bean
 */
public class BlacklistInfoBean implements Serializable {

	private static final long serialVersionUID = 1505033105209388145L;

	public String headPicture;
	public String name;
	public String userId;
	/**
	 * False unless set, so an instance from the no-arg constructor starts unflagged.
	 */
	public boolean deleteFlag;

	public BlacklistInfoBean() {

	}

	/**
	 * Arguments go in field order; the three Strings share a type, so swapped arguments still
	 * compile.
	 */
	public BlacklistInfoBean(String headPicture, String name, String userId,
			boolean deleteFlag) {
		this.headPicture = headPicture;
		this.name = name;
		this.userId = userId;
		this.deleteFlag = deleteFlag;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public String getName() {
		return name;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
