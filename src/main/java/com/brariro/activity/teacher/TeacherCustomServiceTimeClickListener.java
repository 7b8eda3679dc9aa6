/*
 * Handles taps in the service-time action sheet. The sheet always closes, and the close button
 * also opens LoginActivity and finishes the service-time screen.
 */
package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class TeacherCustomServiceTimeClickListener implements View.OnClickListener {
  final TeacherCustomServiceTimeActivity activity;

  TeacherCustomServiceTimeClickListener(TeacherCustomServiceTimeActivity teacherCustomServiceTimeActivity) {
    activity = teacherCustomServiceTimeActivity;
  }

  @Override
  public void onClick(View v) {
    activity.actionSheetPopup.dismiss();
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
