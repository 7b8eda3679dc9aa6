/*
 * Carries a result code, an updateOrNot string and a voice string, with a plain getter and setter
 * for each of the three fields.
 */
package com.brariro.net;

public class GetUploadRecordBriefStateBean {


	public String code;
	public String updateOrNot;
	/**
	 * Null until assigned by setVoice or by direct field access.
	 */
	public String voice;
	public String getCode() {
		return code;
	}
	public String getUpdateOrNot() {
		return updateOrNot;
	}
	public String getVoice() {
		return voice;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setUpdateOrNot(String updateOrNot) {
		this.updateOrNot = updateOrNot;
	}
	public void setVoice(String voice) {
		this.voice = voice;
	}


}
