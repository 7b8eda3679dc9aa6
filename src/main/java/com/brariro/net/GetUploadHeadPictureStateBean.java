/*
 * Carries a result code, an updateOrNot string and a head picture string, each with a getter and a
 * setter.
 */
package com.brariro.net;

public class GetUploadHeadPictureStateBean {

	public String code;
	public String updateOrNot;
	public String headPicture; 

	public String getCode() {
		return code;
	}


	public String getHeadPicture() {
		return headPicture;
	}


	public String getUpdateOrNot() {
		return updateOrNot;
	}



	/**
	 * The code field is written through this method; it assigns the value unchanged.
	 */
	public void setCodes(String code) {
		this.code = code;
	}


	/**
	 * Stores the picture string as given, with no check on its form.
	 */
	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}



	public void setUpdateOrNot(String updateOrNot) {
		this.updateOrNot = updateOrNot;
	}


}
