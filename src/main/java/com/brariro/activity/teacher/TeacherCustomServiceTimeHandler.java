/*
 * Applies load and save results for the service-time screen on this handler's looper. It closes
 * any loading popup, toasts on 1, 2 and 16, toasts and finishes on 4, opens the action sheet on 8,
 * and on 32 passes the received times to applyServiceTime.
 */
package com.brariro.activity.teacher;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.ToastUtils;

class TeacherCustomServiceTimeHandler extends Handler {
  final TeacherCustomServiceTimeActivity activity;

  TeacherCustomServiceTimeHandler(TeacherCustomServiceTimeActivity teacherCustomServiceTimeActivity) {
    activity = teacherCustomServiceTimeActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (activity.loadingPopup.isShowing()) activity.loadingPopup.dismiss();
    switch (msg.what) {
      case 1: // 网络连接不可用,请稍后再试
      case 16: // 网络请求失败
        ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
        break;
      case 2: //系统繁忙,请稍后再试
        ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
        break;
      case 4: // 保存成功,即将关闭当前界面
        ToastUtils.showToast(activity, "保存成功");
        activity.finish();
        break;
      case 8:
        activity.showActionSheet();
        break;
      case 32: //获取老师服务时间成功
        // obj must hold a String, which TeacherServiceTimeStateCallback supplies from
        // myServiceTime; any other type throws ClassCastException here.
        String timeData = (String) msg.obj;
        activity.applyServiceTime(timeData);
        break;
    }
  }
}
