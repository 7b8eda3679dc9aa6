/*
 * Runs an Alipay payment for a prepared order string and hands the raw result string to the
 * recharge page's resultHandler as message 0, which RechargePayResultHandler parses.
 */
package com.brariro.activity.student;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    
    private final StudentRechargeActivity activity;
    
    private final String orderInfo;
    
    AlipayPayRunnable(StudentRechargeActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo, true);
        // pay blocks until the payment flow ends, so the result goes back through the handler
        // instead of being used here.
        Message msg = activity.resultHandler.obtainMessage();
        msg.what = 0;
        msg.obj = result;
        activity.resultHandler.sendMessage(msg);
    }
}
