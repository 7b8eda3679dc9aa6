/*
 * Turns the step-two submit response into messages for TeacherAuthStepTwoHandler through the
 * activity's handler: 1 for a request error, 2 for a null body, 4 for code "1", 8 for code "-5"
 * and 16 for any other code.
 */
package com.brariro.activity.teacher;

import com.brariro.net.GetUpdateStateBean;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class TeacherAuthStepTwoCallback extends OkHttpClientUtils.ResultCallback<GetUpdateStateBean> {
  final TeacherAuthenticateStepTwoActivity activity;

  TeacherAuthStepTwoCallback(TeacherAuthenticateStepTwoActivity teacherAuthenticateStepTwoActivity) {
    activity = teacherAuthenticateStepTwoActivity;
  }

  public void handleAuthState(GetUpdateStateBean result) {
    if (result == null) {
      // A null parsed body is reported as server busy, not as a network failure.
      activity.handler.sendEmptyMessageDelayed(2, 150L);
    } else {
      LogUtils.log("老师认证code=" + result.code);
      if ("1".equals(result.code)) {
        // Success is posted at once, while every other outcome waits 150 ms.
        activity.handler.sendEmptyMessage(4);
      } else if ("-5".equals(result.code)) {
        activity.handler.sendEmptyMessageDelayed(8, 150L);
      } else {
        activity.handler.sendEmptyMessageDelayed(16, 150L);
      }
    }
  }

  @Override
  public void onError(Request request, Exception e) {
    e.printStackTrace();
    activity.handler.sendEmptyMessageDelayed(1, 150L);
  }

  @Override
  public void onResponse(GetUpdateStateBean response) {
    GetUpdateStateBean result = response;
    handleAuthState(result);
  }
}
