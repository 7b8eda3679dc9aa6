/*
 * Carries the data a system notification needs: a task id, a string of user ids and a user name,
 * with public fields and pass-through accessors.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 系统消息通知bean 点击后匹配跳转
 */
public class JPushSystemMessageInfoBean implements Serializable {

	private static final long serialVersionUID = -1400038535376677630L;

	public String taskId;     //任务id
	/**
	 * Several user ids are packed in one String; this class neither splits nor checks it.
	 */
	public String userIdStr;  //用户id集合
	public String username;   //用户名字

	public String getTaskId() {
		return taskId;
	}

	public String getUserIdStr() {
		return userIdStr;
	}

	public String getUsername() {
		return username;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setUserIdStr(String userIdStr) {
		this.userIdStr = userIdStr;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		return "SystemMessageApplyInfoBean [taskId=" + taskId + ", userIdStr="
				+ userIdStr + ", username=" + username + "]";
	}

}
