/*
 * Handles taps in the step-two popup. The popup always closes, and the close button also opens
 * LoginActivity and finishes the authentication screen.
 */
package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class TeacherAuthStepTwoClickListener implements View.OnClickListener {
  final TeacherAuthenticateStepTwoActivity activity;

  TeacherAuthStepTwoClickListener(TeacherAuthenticateStepTwoActivity teacherAuthenticateStepTwoActivity) {
    activity = teacherAuthenticateStepTwoActivity;
  }

  @Override
  public void onClick(View v) {
    activity.photoPopup.dismiss();
    switch (v.getId()) {
      case R.id.close: {
        IntentUtils.startActivity(activity, LoginActivity.class);
        // Finishing after starting login takes this screen off the back stack.
        activity.finish();
        break;
      }
    }
  }
}
