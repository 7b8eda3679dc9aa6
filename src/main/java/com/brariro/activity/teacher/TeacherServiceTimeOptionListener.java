/*
 * Handles the three options of the weekend time popup. pickTarget 2 means Saturday and 4 means
 * Sunday; each option writes a label into that day's TextView and a slot value into saturdayValue
 * or sundayValue. Any other pickTarget only closes the popup.
 */
package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.R;

class TeacherServiceTimeOptionListener implements View.OnClickListener {
  final TeacherCustomServiceTimeActivity activity;

  TeacherServiceTimeOptionListener(TeacherCustomServiceTimeActivity teacherCustomServiceTimeActivity) {
    activity = teacherCustomServiceTimeActivity;
  }

  @Override
  public void onClick(View v) {
    // Closed before the switch, so every tap dismisses the popup.
    activity.timePopup.dismiss();
    switch (v.getId()) {
      case R.id.menu_btn1: {//全天24小时
        switch (activity.pickTarget) {
          case 2:
            activity.saturdayText.setText("全天24小时");
            activity.saturdayValue = activity.full24Pattern;
            break;
          case 4:
            activity.sundayText.setText("全天24小时");
            activity.sundayValue = activity.full24Pattern;
            break;
        }
        break;
      }
      case R.id.menu_btn2://全天白天
        switch (activity.pickTarget) {
          case 2:
            // The daytime option is labelled as 16 hours and stores daytimePattern.
            activity.saturdayText.setText("全天16小时");
            activity.saturdayValue = activity.daytimePattern;
            break;
          case 4:
            activity.sundayText.setText("全天16小时");
            activity.sundayValue = activity.daytimePattern;
            break;
        }
        break;
      case R.id.btn3: {//与周一到周五相同
        switch (activity.pickTarget) {
          case 2:
            activity.saturdayText.setText("和周一到周五相同");
            // buildSlotString runs at tap time, so the stored value reflects the weekday slots as
            // they are at that moment.
            activity.saturdayValue = activity.buildSlotString();
            break;
          case 4:
            activity.sundayText.setText("和周一到周五相同");
            activity.sundayValue = activity.buildSlotString();
            break;
        }
        break;
      }
    }
  }
}
