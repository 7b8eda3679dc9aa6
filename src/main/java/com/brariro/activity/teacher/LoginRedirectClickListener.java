/*
 * Handles clicks in the task screen's share popup. The popup closes on every click, and only the
 * view with the close id opens LoginActivity and finishes the current screen.
 */
package com.brariro.activity.teacher;

import android.view.View;
import android.view.View.OnClickListener;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class LoginRedirectClickListener implements OnClickListener {
    LoginRedirectClickListener(TeacherParticipateTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.sharePopup.dismiss();
        switch (view.getId()) {
            case R.id.close:
                IntentUtils.startActivity(this.activity, LoginActivity.class);
                // Finishing here means that pressing Back on the login screen does not return to
                // this task screen.
                this.activity.finish();
                break;
            default:
                break;
        }
    }

    final TeacherParticipateTaskActivity activity;
}
