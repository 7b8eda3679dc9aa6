/*
 * Turns the load-service-time response into messages for TeacherCustomServiceTimeHandler. On code
 * "1", myServiceTime is sent as obj under code 32 with no delay. A null body sends 2, any other
 * code 16 and a request error 1, each after 150 ms.
 */
package com.brariro.activity.teacher;

import android.os.Message;

import com.brariro.net.GetTeacherServiceTimeStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class TeacherServiceTimeStateCallback extends OkHttpClientUtils.ResultCallback<GetTeacherServiceTimeStateBean> {
  final TeacherCustomServiceTimeActivity activity;

  TeacherServiceTimeStateCallback(TeacherCustomServiceTimeActivity teacherCustomServiceTimeActivity) {
    activity = teacherCustomServiceTimeActivity;
  }

  public void handleServiceTimeState(GetTeacherServiceTimeStateBean result) {
    if (result == null) {
      // Unlike the save callback, this one has no -5 branch, so -5 shows the network toast instead
      // of the action sheet.
      activity.handler.sendEmptyMessageDelayed(2,150L);
    } else {
      if ("1".equals(result.code)) {
        //获取老师服务时间状态成功
        Message message = activity.handler.obtainMessage();
        message.what = 32;
        message.obj = result.myServiceTime;
        // Sent without delay, so the loaded times reach applyServiceTime as soon as the looper
        // runs.
        activity.handler.sendMessage(message);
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
  public void onResponse(GetTeacherServiceTimeStateBean response) {
    GetTeacherServiceTimeStateBean result = response;
    handleServiceTimeState(result);
  }
}
