/*
 * Pending payment reply: a status code and the list of tasks awaiting payment.
 */
package com.brariro.net;

import java.util.List;

/**
 * 待付款任务列表的返回信息
 */
public class GetPaymentRemindListStateBean {

	public String code;
	public List<PaymentRemindTaskInfoBean> taskList;

	/**
	 * Reward and task id stay strings exactly as received.
	 */
	public static class PaymentRemindTaskInfoBean {
		public String weikeNameAndLevel;
		public String reward;
		public String taskId;
	}
}
