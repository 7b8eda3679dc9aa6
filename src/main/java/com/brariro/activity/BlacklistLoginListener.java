/*
 * Handles clicks in the blacklist screen's menu popup: every click dismisses the popup, and a
 * click on the close view opens the login screen and finishes the blacklist activity.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class BlacklistLoginListener implements View.OnClickListener {
  final BlacklistActivity activity;

  BlacklistLoginListener(BlacklistActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.menuPopup.dismiss();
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
