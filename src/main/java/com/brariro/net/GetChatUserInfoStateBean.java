/*
 * Reply giving the chat partner's type, held as a string in user.
 */
package com.brariro.net;

/**
 * 聊天对象类型的返回信息
 */
public class GetChatUserInfoStateBean {

	public String code;
	public ChatUserInfo user;

	public static class ChatUserInfo {
		public String userType;  //0:老师 1:学生
	}
}
