/*
 * Password reset reply; only the status code is carried back.
 */
package com.brariro.net;

/**
 * 重置密码的返回信息
 */
public class GetResetPasswordStateBean {

	public String code;

}
