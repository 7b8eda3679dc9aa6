/*
 * Turns the save-service-time response into messages for TeacherCustomServiceTimeHandler, each
 * delayed 150 ms: 1 on a request error, 2 on a null body, 4 on code "1", 8 on "-5" and 16 on any
 * other code.
 */
package com.brariro.activity.teacher;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class TeacherOperationStateCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {
  final TeacherCustomServiceTimeActivity activity;

  TeacherOperationStateCallback(TeacherCustomServiceTimeActivity teacherCustomServiceTimeActivity) {
    activity = teacherCustomServiceTimeActivity;
  }

  public void handleOperationState(GetOperationStateBean result) {
    if (result == null) {
      activity.handler.sendEmptyMessageDelayed(2,150L);
    } else {
      if ("1".equals(result.code)) {
        //保存成功,即将关闭当前界面
        activity.handler.sendEmptyMessageDelayed(4,150L);
      } else if ("-5".equals(result.code)) {
        // Code 8 opens the action sheet, whose close button leads to login.
        activity.handler.sendEmptyMessageDelayed(8,150L);
      } else {
        activity.handler.sendEmptyMessageDelayed(16,150L);
      }
    }
  }

  @Override
  public void onError(Request request, Exception e) {
    e.printStackTrace();
    activity.handler.sendEmptyMessageDelayed(1,150L);
  }

  @Override
  public void onResponse(GetOperationStateBean response) {
    GetOperationStateBean result = response;
    handleOperationState(result);
  }
}
