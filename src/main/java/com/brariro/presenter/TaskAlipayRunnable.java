/*
 * Performs the Alipay PayTask.pay call for TaskPresenterImpl.payByAlipay on the thread started
 * there. It then posts the returned result string to the presenter's handler as what 256, and
 * TaskHandler parses it for its status.
 */
package com.brariro.presenter;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class TaskAlipayRunnable implements Runnable {

    final TaskPresenterImpl presenter;
    private final Activity activity;
    private final String payInfo;

    TaskAlipayRunnable(TaskPresenterImpl presenter, Activity activity, String payInfo) {
        this.presenter = presenter;
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo, true);
        Message msg = presenter.handler.obtainMessage();
        msg.what = 256;
        msg.obj = result;
        presenter.handler.sendMessage(msg);
    }
}
