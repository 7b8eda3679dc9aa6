/*
 * Handles clicks in the popup on the microlecture screen. The popup is dismissed on every click,
 * and only the view with the close id starts LoginActivity and finishes this activity.
 */
package com.brariro.activity.teacher;

import android.view.View;
import android.view.View.OnClickListener;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class MicrolectureLoginRedirectListener implements OnClickListener {
    MicrolectureLoginRedirectListener(TeacherSetingMyMicrolectureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupWindow.dismiss();
        switch (view.getId()) {
            case R.id.close:
                IntentUtils.startActivity(this.activity, LoginActivity.class);
                // Finishing here means that pressing Back on the login screen does not return to
                // the microlecture screen.
                this.activity.finish();
                break;
            default:
                break;
        }
    }

    final TeacherSetingMyMicrolectureActivity activity;
}
