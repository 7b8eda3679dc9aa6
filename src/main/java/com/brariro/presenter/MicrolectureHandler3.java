/*
 * Dispatches every result message for MicrolecturePresenterImpl onto MicrolectureView on the
 * handler's thread. Network callbacks and the Alipay runnable post message codes here, and
 * handleMessage maps each code to a view call. Both progress dialogs are dismissed before the
 * switch, so any reply closes the dialog that createOrder or publishTask opened.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brariro.pay.AlipayResultParser;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.LogUtils;
import com.brariro.utils.PresenterFactory;

import java.util.ArrayList;

class MicrolectureHandler3 extends Handler {

    final MicrolecturePresenterImpl presenter;

    MicrolectureHandler3(MicrolecturePresenterImpl presenter) {
        this.presenter = presenter;
    }


    @Override
    public void handleMessage(Message msg) {
        presenter.view.dismissPublishingDialog();
        presenter.view.dismissPayingDialog();
        switch (msg.what) {
            case 16:
                TaskInfoBean task = (TaskInfoBean) msg.obj;
                presenter.view.onTaskCreated(task);
                break;
            case 512:
                presenter.view.onPublishSuccess();
                break;
            case 256:
                String resultStr = (String) msg.obj;
                AlipayResultParser alipayResult = new AlipayResultParser(resultStr);
                String resultStatus = alipayResult.getResultStatus();
                // Only status "9000" is reported to the view as paid. "8000" and every other
                // status are just logged, so the view gets no callback for them.
                if (TextUtils.equals(resultStatus, "9000")) {
                    presenter.view.onPaySuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    LogUtils.log("支付结果确认中");
                } else {
                    LogUtils.log("支付失败");
                }
                break;
            case 1:
                presenter.view.hideLoading();
                break;
            case 4:
                ArrayList weikeList = (ArrayList) msg.obj;
                presenter.view.onMicrolecturesLoaded(weikeList);
                break;
            case 2:
                presenter.view.onSystemBusy();
                break;
            case 8:
                presenter.view.onNetworkError();
                break;
            // Code 64 comes from a "-6" publish reply. It shows the tip dialog and then falls into
            // 32, so the pay-type dialog opens too; 32 on its own comes from a "-5" reply.
            case 64:
                presenter.view.showTipDialog();
                // falls through
            case 32:
                presenter.view.showPayTypeDialog();
                break;
            case 128:
                String message = (String) msg.obj;
                presenter.view.showToast(message);
                break;
            case 1024:
                String balance = (String) msg.obj;
                // The balance arrives as a string, and PresenterFactory.parseBalance converts it
                // before the view sees it.
                double balance1 = PresenterFactory.parseBalance(balance);
                presenter.view.onBalanceChecked(balance1);
                break;
            default:
                throw new ThreadDeath();
        }
    }
}
