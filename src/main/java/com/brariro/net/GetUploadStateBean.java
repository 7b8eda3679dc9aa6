/*
 * Holds a server reply's response code, head picture and update flag as public strings, read
 * directly or through getters; the setter for code is named setCodes.
 */
package com.brariro.net;

public class GetUploadStateBean {
	public String code;// Response Code
	public String headPicture; // 头像
	public String updateOrNot; // 是否需要更新

	
	public String getCode() {
		return code;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public String getUpdateOrNot() {
		return updateOrNot;
	}

	public void setCodes(String code) {
		this.code = code;
	}
	
	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	public void setUpdateOrNot(String updateOrNot) {
		this.updateOrNot = updateOrNot;
	}
}
