/*
 * Holds one system conversation entry: name, task and user ids, a numeric time, an unread count,
 * body text and a type. Unlike most beans here, its fields are private, so state changes only
 * through the constructor or setters. None of these validate their input.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 系统会话消息bean
 */
public class SystemMessageInfoBean implements Serializable {

	private static final long serialVersionUID = -2360312353511114192L;

	private String name;         //系统消息名字
	private String taskId;       //任务id
	private String userId;       //用户id
	/**
	 * Numeric, so entries can be ordered by comparing it directly.
	 */
	private long time;           //消息时间
	/**
	 * setUnReadMsg stores any int as given, including negatives.
	 */
	private int unReadMsg;       //未读消息条数
	private String msg;          //消息正文
	private String type;         //消息类型

	public SystemMessageInfoBean() {
	}

	/**
	 * Parameter order is name, taskId, userId, time, unReadMsg, msg, type; the String parameters
	 * can be swapped without a compile error.
	 */
	public SystemMessageInfoBean(String name, String taskId, String userId, long time, int unReadMsg, String msg, String type) {
		this.name = name;
		this.taskId = taskId;
		this.userId = userId;
		this.time = time;
		this.unReadMsg = unReadMsg;
		this.msg = msg;
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public String getName() {
		return name;
	}

	public String getTaskId() {
		return taskId;
	}

	public long getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public int getUnReadMsg() {
		return unReadMsg;
	}

	public String getUserId() {
		return userId;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnReadMsg(int unReadMsg) {
		this.unReadMsg = unReadMsg;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "SystemMessageInfoBean [name=" + name + ", taskId=" + taskId
				+ ", userId=" + userId + ", unReadMsg=" + unReadMsg + ", time="
				+ time + ", type=" + type + ", msg=" + msg + "]";
	}

}
