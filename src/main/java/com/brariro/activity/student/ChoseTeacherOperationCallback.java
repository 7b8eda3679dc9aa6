/*
 * Turns the result of a network operation into message codes on the detail activity's handler, so
 * that the handler decides how to react. A null result posts 2 after 150 ms and a failed request
 * posts 1 after 150 ms. For a non-null result, its code string picks 16, 32 or 64, posted at once.
 */
package com.brariro.activity.student;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class ChoseTeacherOperationCallback extends ResultCallback<GetOperationStateBean> {

    final StudentChoseTeacherDetailActivity activity;

    ChoseTeacherOperationCallback(StudentChoseTeacherDetailActivity activity) {
        this.activity = activity;
    }


    /**
     * Each literal is the receiver of equals, so a null code does not throw; it falls through to
     * the last branch and posts 64.
     */
    public void handleOperationState(GetOperationStateBean response) {
        if (response == null) {
            activity.detailHandler.sendEmptyMessageDelayed(2, 150);
        } else {
            String code = response.code;

            if ("1".equals(code)) {
                activity.detailHandler.sendEmptyMessage(16);
            } else if ("-2".equals(code)) {
                activity.detailHandler.sendEmptyMessage(32);
            } else {
                activity.detailHandler.sendEmptyMessage(64);
            }
        }
    }

    @Override
    public void onResponse(GetOperationStateBean response) {
        GetOperationStateBean bean = response;
        handleOperationState(bean);
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        activity.detailHandler.sendEmptyMessageDelayed(1, 150);
    }
}
