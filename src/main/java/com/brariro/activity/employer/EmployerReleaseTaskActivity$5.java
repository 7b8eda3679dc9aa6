package com.brariro.activity.employer;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付的线程
 * 
 */
class EmployerReleaseTaskActivity$5 implements Runnable {
	final EmployerReleaseTaskActivity activity;
	private final String orderInfo;

	EmployerReleaseTaskActivity$5(EmployerReleaseTaskActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo);

		Message message = activity.handler.obtainMessage();
		message.what = 16;
		message.obj = result;

		activity.handler.sendMessage(message);
	}
}
