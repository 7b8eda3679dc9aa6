/*
 * Login reply: status code, message, a token and the logged-in user.
 */
package com.brariro.net;

import com.brariro.bean.UserInfoBean;

/**
 * 登录的返回信息
 */
public class GetLoginStateBean {

	public String code;
	public String msg;
	public String token;
	public UserInfoBean user;
}
