package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class ReleaseTaskLoginClickListener implements View.OnClickListener {
    
    private final StudentReleaseTaskActivity activity;
    
    ReleaseTaskLoginClickListener(StudentReleaseTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // payTypeDialog closes for any click. close opens login and finishes this page, so
        // back does not return to it.
        activity.payTypeDialog.dismiss();
        switch (v.getId()) {
            case R.id.close://去登陆
                IntentUtils.startActivity(activity, LoginActivity.class);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
