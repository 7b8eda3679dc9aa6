/*
 * Handles clicks in the refuse popup on the won-bid screen. The popup closes on every click, and
 * only the view with the close id starts LoginActivity and finishes this activity.
 */
package com.brariro.activity.teacher;

import android.view.View;
import android.view.View.OnClickListener;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

//登陆对话框点击监听器
class SuccessfulBidLoginRedirectListener implements OnClickListener {
    SuccessfulBidLoginRedirectListener(TeacherSuccessfulBidActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.refusePopup.dismiss();
        switch (view.getId()) {
            case R.id.close:
                IntentUtils.startActivity(this.activity, LoginActivity.class);
                // Finishing here means that pressing Back on the login screen does not return to
                // the won-bid screen.
                this.activity.finish();
                break;
            default:
                break;
        }
    }

    final TeacherSuccessfulBidActivity activity;
}
