package com.brariro.bean;

import android.text.Spannable;

import java.io.Serializable;

/**
 * 消息对象bean
 */
public class MessageInfoBean implements Serializable {

	/**
	 * Fixed so serialized messages stay compatible.
	 */
	private static final long serialVersionUID = -2914598502094418391L;

	/**
	 * All fields are private, so callers go only through the getters and setters.
	 */
	private String headPicture;   //头像
	private String userId;        //用户id
	/**
	 * Styled text rather than a plain String, so spans such as emoji survive.
	 */
	private Spannable message;    //消息内容
	private String sex;           //用户性别
	private long time;            //消息时间
	public transient com.brariro.view.SlideView slideView; // the row's swipe view (MessageSlidingListView)
	/**
	 * Unread count is a String here, while SystemMessageInfoBean keeps it as an int.
	 */
	private String unreadMsg;     //未读消息条数
	/**
	 * Type codes are strings from "0" to "3"; compare as text.
	 */
	private String type;          //类型 0：文字 1：表情 2：语音 3：图片

	public String getHeadPicture() {
		return headPicture;
	}

	public Spannable getMessage() {
		return message;
	}

	public String getSex() {
		return sex;
	}

	public long getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public String getUnreadMsg() {
		return unreadMsg;
	}

	public String getUserId() {
		return userId;
	}

	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	public void setMessage(Spannable message) {
		this.message = message;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnreadMsg(String unreadMsg) {
		this.unreadMsg = unreadMsg;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "MessageInfoBean [headPicture=" + headPicture + ", name="
				+ userId + ", message=" + message + ", sex=" + sex + ", time="
				+ time + ", unreadMsg=" + unreadMsg + ", type=" + type + "]";
	}

}
