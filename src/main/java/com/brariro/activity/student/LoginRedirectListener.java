package com.brariro.activity.student;

import android.view.View;

import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class LoginRedirectListener implements View.OnClickListener {
    final StudentHomeActivity activity;

    LoginRedirectListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loginPromptPopup.dismiss();

        switch (v.getId()) {
            case 2131296942:
                IntentUtils.startActivity(this.activity, LoginActivity.class);
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
