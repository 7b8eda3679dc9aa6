/*
 * Maps the codes posted by TeacherAuthStepTwoCallback to UI on this handler's looper. Any showing
 * loading popup is closed first, then a toast, the success screen or the step-two popup follows.
 */
package com.brariro.activity.teacher;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.IntentUtils;
import com.brariro.utils.ToastUtils;

class TeacherAuthStepTwoHandler extends Handler {
  final TeacherAuthenticateStepTwoActivity activity;

  TeacherAuthStepTwoHandler(TeacherAuthenticateStepTwoActivity teacherAuthenticateStepTwoActivity) {
    activity = teacherAuthenticateStepTwoActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (activity.loadingPopup.isShowing())
      activity.loadingPopup.dismiss();
    switch (msg.what) {
      case 1://网络连接不可用,请稍后再试
      // Code 16, an unexpected server code, shows the same network toast as a request error.
      case 16:
        ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
        break;
      case 2://系统繁忙,请稍后再试
        ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
        break;
      case 4://申请成功,即将跳转到申请成功界面
        IntentUtils.startActivity(activity, TeacherAuthenticateSuccessActivity.class);
        break;
      case 8:
        // Code 8 follows a server code of -5 and opens the popup whose close button leads back to
        // login.
        activity.showPhotoPopup();
        break;
    }
  }
}
