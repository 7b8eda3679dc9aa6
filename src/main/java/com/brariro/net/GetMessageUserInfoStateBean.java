/*
 * Reply with a status code and the chat partner's user details.
 */
package com.brariro.net;

import com.brariro.bean.MessageUserInfoBean;

/**
 * 聊天对象用户信息的返回信息
 */
public class GetMessageUserInfoStateBean {

	public String code;
	public MessageUserInfoBean user;
}
