/*
 * Holds a result code and one UserInfoBean, and implements Serializable so it can be written with
 * Java object serialization.
 */
package com.brariro.net;

import com.brariro.bean.UserInfoBean;

import java.io.Serializable;

/**
 * @Description: 获取user用户表信息的解析类
 */
public class GetUserInfoStateBean implements Serializable{
	
	/**
	 * A fixed version id keeps earlier serialized data readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 2893436412712129449L;
	public String code;
	/**
	 * Serialization throws NotSerializableException if this holds a UserInfoBean that is not
	 * itself Serializable.
	 */
	public UserInfoBean user;
	

	public String getCode() {
		return code;
	}


	public UserInfoBean getUser() {
		return user;
	}


	public void setCode(String code) {
		this.code = code;
	}


	public void setUser(UserInfoBean user) {
		this.user = user;
	}


	
}
