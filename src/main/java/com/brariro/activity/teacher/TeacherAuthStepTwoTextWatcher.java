/*
 * Keeps the activity's trimmed phone and weixinNo values current on every text change and restyles
 * the submit button from the phone value.
 */
package com.brariro.activity.teacher;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.InputValidator;

class TeacherAuthStepTwoTextWatcher implements TextWatcher {
  final TeacherAuthenticateStepTwoActivity activity;

  TeacherAuthStepTwoTextWatcher(TeacherAuthenticateStepTwoActivity teacherAuthenticateStepTwoActivity) {
    activity = teacherAuthenticateStepTwoActivity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Both fields are re-read on each change, whichever one the watcher is attached to.
    activity.phone = activity.phoneEdit.getText().toString().trim();
    activity.weixinNo = activity.weixinEdit.getText().toString().trim();
    // An empty phone gives white text on btn_dark_green_rect, and a phone accepted by
    // InputValidator gives alpha_white_sixty text on the clicked background. A non-empty invalid
    // phone leaves the button as it was, so it keeps the look of the last empty or valid state.
    if (TextUtils.isEmpty(activity.phone)) {
      activity.submitButton.setTextColor(AndroidUtils.getColor2(R.color.white));
      activity.submitButton.setBackgroundResource(R.drawable.btn_dark_green_rect);
    } else if (InputValidator.isValidPhone(activity.phone)) {
      activity.submitButton.setTextColor(AndroidUtils.getColor2(R.color.alpha_white_sixty));
      activity.submitButton.setBackgroundResource(R.drawable.btn_dark_green_rect_clicked);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
