/*
 * Carries a result code, an update flag held as the string updateOrNot, and a message, with
 * getters, setters and a toString over all three fields.
 */
package com.brariro.net;

public class GetUpdateStateBean {

	public String code;
	public String updateOrNot;
	public String msg; 
	
	
	public String getCode() {
		return code;
	}



	public String getMsg() {
		return msg;
	}




	public String getUpdateOrNot() {
		return updateOrNot;
	}



	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Writes the same code field as setCode, so either method sets it.
	 */
	public void setCodes(String code) {
		this.code = code;
	}




	public void setMsg(String msg) {
		this.msg = msg;
	}



	public void setUpdateOrNot(String updateOrNot) {
		this.updateOrNot = updateOrNot;
	}



	@Override
	public String toString() {
		return "GetUpdateStateBean [code=" + code + ", updateOrNot="
				+ updateOrNot + ", msg=" + msg + "]";
	}



}
