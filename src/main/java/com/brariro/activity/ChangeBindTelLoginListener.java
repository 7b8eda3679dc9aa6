/*
 * Handles clicks in the rebind-phone popup: every click dismisses the popup, and a click on the
 * close view opens the login screen and finishes the step-one rebind activity.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class ChangeBindTelLoginListener implements View.OnClickListener {
  final ChangeBindTelStepOneActivity activity;

  ChangeBindTelLoginListener(ChangeBindTelStepOneActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.bindPhonePopup.dismiss();
    switch (v.getId()) {
      case R.id.close:
        IntentUtils.startActivity(activity, LoginActivity.class);
        activity.finish();
        break;
      default:
        break;
    }
  }
}
