/*
 * Employer info reply: status code plus the employer as a user bean.
 */
package com.brariro.net;

import com.brariro.bean.UserInfoBean;

/**
 * 雇主信息的返回信息
 */
public class GetEmployerInfoStateBean {

	public String code;
	public UserInfoBean user;
}
