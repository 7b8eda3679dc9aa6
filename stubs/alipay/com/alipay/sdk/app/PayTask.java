// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment happens; pay answers "cancelled" (6001) unless a test set the answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	static final String CANCELLED = "resultStatus={6001};memo={操作已经取消。};result={}";
	private static String nextResult = CANCELLED;

	public PayTask(Activity activity) {
	}

	/** For tests only: the answer of the next pay call; later calls answer cancelled again. */
	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		synchronized (PayTask.class) {
			String result = nextResult;
			nextResult = CANCELLED;
			return result;
		}
	}
}
