/*
 * Loads the task detail for the confirm-payment screen. On code "1" it stores the task, fills the
 * task text views and forwards the user list as code 4. A null result posts 2, any other code
 * posts 8 and a failed request posts 1, each after 150 ms.
 */
package com.brariro.activity.student;

import android.os.Message;

import com.brariro.net.GetTaskDetailStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.brariro.utils.PresenterFactory;
import com.squareup.okhttp.Request;

class PaymentTaskDetailCallback extends ResultCallback<GetTaskDetailStateBean> {

    final StudentTaskConfirmPaymentActivity activity;

    PaymentTaskDetailCallback(StudentTaskConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    public void handleTaskDetailState(GetTaskDetailStateBean response) {
        if (response == null) {
            activity.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            String code = response.code;
            if ("1".equals(code)) {
                activity.task = response.task;
                // The reward, name, length and relative-time views are filled only when
                // paymentRemindFlag is set. The notes view is set either way by the line after
                // this block.
                if (activity.paymentRemindFlag) {
                    activity.rewardText.setText("赏金￥" + activity.task.reward);
                    activity.weikeNameText.setText(activity.task.weikeNameAndLevel);
                    activity.timeLengthText.setText(PresenterFactory.formatTimeLength(activity.task.timeLength));
                    activity.relativeTimeText.setText(activity.task.relativeToCurrentTime);
                    activity.notesText.setText(activity.task.notes);
                }
                activity.notesText.setText(activity.task.notes);
                // The user list goes in msg.obj unchanged and is sent at once, without the 150 ms
                // delay that the failure codes use.
                Message message = activity.handler.obtainMessage();
                message.what = 4;
                message.obj = response.userList;
                activity.handler.sendMessage(message);
            } else {
                activity.handler.sendEmptyMessageDelayed(8, 150);
            }
        }
    }

    @Override
    public void onResponse(GetTaskDetailStateBean response) {
        GetTaskDetailStateBean bean = response;
        handleTaskDetailState(bean);
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        activity.handler.sendEmptyMessageDelayed(1, 150);
    }
}
