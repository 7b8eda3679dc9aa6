/*
 * Listens on the invitation screen's payment popup; its close button sends the user to the login
 * screen.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class InvitationLoginListener implements View.OnClickListener {
    final StudentInvitationTaskActivity activity;

    InvitationLoginListener(StudentInvitationTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the switch, so any button closes the popup.
        this.activity.paymentPopup.dismiss();

        switch (v.getId()) {
            case R.id.close:
                IntentUtils.startActivity(this.activity, LoginActivity.class);
                // Finishing removes the invitation screen, so pressing back from login does not
                // return to it.
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
