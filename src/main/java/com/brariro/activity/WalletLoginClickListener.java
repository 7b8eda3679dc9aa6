/*
 * Handles clicks in the wallet action popup: every click dismisses the popup, and a click on the
 * close view opens the login screen and finishes the wallet activity.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class WalletLoginClickListener implements View.OnClickListener {
  final WalletActivity activity;

  WalletLoginClickListener(WalletActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.actionPopup.dismiss();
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
