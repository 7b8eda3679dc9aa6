/*
 * Watches the verification code input on the step-one rebind screen. Each change stores the
 * trimmed code and sets codeValid, which decides how the submit button looks. The button turns
 * blue with white text only when exactly 4 characters remain, and gray with light black text
 * otherwise.
 */
package com.brariro.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;

class PhoneCodeWatcher implements TextWatcher {
  final ChangeBindTelStepOneActivity activity;

  PhoneCodeWatcher(ChangeBindTelStepOneActivity activity) {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    activity.inputCode = activity.codeInput.getText().toString().trim();
    // Only the length is checked, so "12ab" counts as complete, while 3 or 5 characters set
    // codeValid false.
    if (activity.inputCode.length() == 4) {// 匹配验证码有效
      activity.submitButton.setBackgroundResource(R.drawable.button_bg_selector_blue);
      activity.submitButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));
      activity.codeValid = true;
    } else {// 不是完整的验证码
      activity.codeValid = false;
      activity.submitButton.setBackgroundResource(R.drawable.button_bg_selector_gray);
      activity.submitButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.light_black));
    }
  }

  public void afterTextChanged(Editable s) {
  }
}
