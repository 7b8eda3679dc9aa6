/*
 * Handles clicks in the home screen's bottom popup. The popup is closed if it is open, and the
 * confirm button then cancels the application through the activity.
 */
package com.brariro.activity.student;

import android.view.View;
import com.brariro.R;

class HomeMenuListener implements View.OnClickListener {
    final StudentHomeActivity activity;

    HomeMenuListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The showing check keeps dismiss from running on a popup that is already closed.
        if (this.activity.bottomPopup.isShowing()) {
            this.activity.bottomPopup.dismiss();
        }
        switch (v.getId()) {
            case R.id.bt_cancel_apply_sure:
                this.activity.cancelApply();
                return;
            default:
                return;
        }
    }
}
