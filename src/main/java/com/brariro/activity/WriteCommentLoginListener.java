/*
 * Handles clicks in the comment screen's login popup: every click dismisses the popup, and a click
 * on the close view opens the login screen and finishes the comment activity.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class WriteCommentLoginListener implements View.OnClickListener {
  final WriteArticleCommentActivity activity;

  WriteCommentLoginListener(WriteArticleCommentActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.popup.dismiss();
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
