/*
 * Handles clicks in the home screen's choice-cancel popup. Each click closes the popup. Only the
 * positive id opens the first teacher authentication step and finishes the home activity, so back
 * does not return to it.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.teacher.TeacherAuthenticateStepOneActivity;
import com.brariro.utils.IntentUtils;

class HomeTeacherAuthClickListener implements View.OnClickListener {

    final StudentHomeActivity activity;

    HomeTeacherAuthClickListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.choiceCancelPopup.dismiss();
        switch (v.getId()) {
            case R.id.positive:
                IntentUtils.startActivity(activity, TeacherAuthenticateStepOneActivity.class);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
