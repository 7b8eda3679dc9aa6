/*
 * Handles clicks in the evaluation screen's rating popup. The popup closes on every click. Only
 * the close id opens the login screen and finishes the evaluation activity.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class EvaluateLoginClickListener implements View.OnClickListener {

    final StudentEvaluateActivity activity;

    EvaluateLoginClickListener(StudentEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ratingPopup.dismiss();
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
