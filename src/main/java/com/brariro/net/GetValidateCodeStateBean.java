/*
 * Verification code reply, for sending or checking: status code and message.
 */
package com.brariro.net;

/**
 * 发送/校验验证码的返回信息
 */
public class GetValidateCodeStateBean {

	public String code;
	public String msg;
}
