/*
 * Closes the home screen's share popup on any click. The positive button also opens the login
 * screen and finishes the home screen.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class LoginRedirectListener implements View.OnClickListener {
    final StudentHomeActivity activity;

    LoginRedirectListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first for every button id, including ids the switch ignores.
        this.activity.sharePopup.dismiss();

        switch (v.getId()) {
            case R.id.positive:
                IntentUtils.startActivity(this.activity, LoginActivity.class);
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
