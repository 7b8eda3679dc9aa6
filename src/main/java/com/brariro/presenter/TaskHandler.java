/*
 * Dispatches every result message for TaskPresenterImpl onto InvitationView on the handler's
 * thread. The presenter's callbacks and TaskAlipayRunnable post message codes, and handleMessage
 * maps each code to a view call. Both dialogs are hidden before the switch, so any reply closes
 * the one opened by startPayment or payWithBalance.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brariro.pay.AlipayResultParser;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.utils.LogUtils;
import com.brariro.utils.PresenterFactory;

class TaskHandler extends Handler {

    final TaskPresenterImpl presenter;

    TaskHandler(TaskPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        presenter.view.hidePublishingDialog();
        presenter.view.hidePaymentDialog();
        switch (msg.what) {
            // 16 carries the task returned by startPayment's save request, 4 the user from
            // loadTaskDetail, and 2048 the microlecture from loadOneBuyWeike.
            case 16:
                TaskInfoBean task = (TaskInfoBean) msg.obj;
                presenter.view.onTaskCreated(task);
                break;
            case 4:
                UserInfoBean user = (UserInfoBean) msg.obj;
                presenter.view.onUserInfoLoaded(user);
                break;
            case 2048:
                MicrolectureInfoBean weike = (MicrolectureInfoBean) msg.obj;
                presenter.view.setSelectedMicrolecture(weike);
                break;
            case 2:
                presenter.view.onServerBusy();
                break;
            case 8:
                presenter.view.onNetworkError();
                break;
            // 64 comes from a "-6" reply and shows the confirm popup. It then falls through, so
            // the payment popup opens as well, as it does alone for 32.
            case 64:
                presenter.view.showConfirmPopup();
                // falls through
            case 32:
                presenter.view.showPaymentPopup();
                break;
            case 128:
                String message = (String) msg.obj;
                presenter.view.showMessage(message);
                break;
            case 512:
                presenter.view.onBalancePaid();
                break;
            case 1024:
                String balance = (String) msg.obj;
                double balance1 = PresenterFactory.parseBalance(balance);
                presenter.view.onBalanceChecked(balance1);
                break;
            case 256:
                String resultStr = (String) msg.obj;
                AlipayResultParser alipayResult = new AlipayResultParser(resultStr);
                String resultStatus = alipayResult.getResultStatus();
                // Only status "9000" reaches the view as a successful payment; "8000" and all
                // other statuses are just logged.
                if (TextUtils.equals(resultStatus, "9000")) {
                    presenter.view.onPaySuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    LogUtils.log("支付结果确认中");
                } else {
                    LogUtils.log("支付失败");
                }
                break;
            default:
                throw new ThreadDeath();
        }
    }
}
