/*
 * Apply reply: status code, message, and an object holding the application id.
 */
package com.brariro.net;

/**
 * 报名任务的返回信息
 */
public class GetApplyStateBean {

	public String code;
	public String msg;
	public ApplyInfo apply;

	public static class ApplyInfo {
		public int id;  //报名id
	}
}
