/*
 * Turns the evaluation list response into messages for TeacherEvaluateHandler, each delayed 150
 * ms: a request error sends 1, a null body sends 2, any code other than "1" sends 8, and success
 * sends 4 with the whole result attached.
 */
package com.brariro.activity.teacher;

import android.os.Message;

import com.brariro.net.GetTeacherEvaluateListStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class TeacherEvaluateListCallback extends OkHttpClientUtils.ResultCallback<GetTeacherEvaluateListStateBean> {
  final TeacherEvaluateActivity activity;

  TeacherEvaluateListCallback(TeacherEvaluateActivity teacherEvaluateActivity) {
    activity = teacherEvaluateActivity;
  }

  public void handleEvaluateList(GetTeacherEvaluateListStateBean result) {
    if (result == null) {
      activity.handler.sendEmptyMessageDelayed(2, 150L);
    } else {
      if ("1".equals(result.code)) {
        //获取老师评价列表成功
        Message message = activity.handler.obtainMessage();
        message.what = 4;
        message.obj = result;
        activity.handler.sendMessageDelayed(message, 150L);
      } else {
        activity.handler.sendEmptyMessageDelayed(8, 150L);
      }
    }
  }

  @Override
  public void onError(Request request, Exception e) {
    e.printStackTrace();
    activity.handler.sendEmptyMessageDelayed(1, 150L);
  }

  @Override
  public void onResponse(GetTeacherEvaluateListStateBean response) {
    GetTeacherEvaluateListStateBean result = response;
    handleEvaluateList(result);
  }
}
