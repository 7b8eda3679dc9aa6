/*
 * Runs an Alipay PayTask for orderInfo in activity and posts the returned result string to
 * PaymentPresenter's handler as what 32.
 */
package com.brariro.presenter;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

    final PaymentPresenter owner;
    private final Activity activity;
    private final String orderInfo;

    PayRunnable(PaymentPresenter owner, Activity activity, String orderInfo) {
        this.owner = owner;
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {

        // pay blocks until the payment flow finishes, so run is meant for a worker thread rather
        // than the main thread.
        String result = new PayTask(activity).pay(orderInfo, true);

        Message message = owner.handler.obtainMessage();
        message.what = 32;
        message.obj = result;
        // Sent without delay, unlike the network callbacks.
        owner.handler.sendMessage(message);
    }
}
