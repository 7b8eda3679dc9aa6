/*
 * Fills the code input with the text passed to onTextResult and places the cursor after its last
 * character.
 */
package com.brariro.activity;

import com.brariro.database.SmsCodeListener;

class PhoneTextCallback implements SmsCodeListener {
  final ChangeBindTelStepOneActivity activity;

  PhoneTextCallback(ChangeBindTelStepOneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextResult(String res) {
    activity.codeInput.setText(res);
    activity.codeInput.setSelection(res.length());
  }
}
