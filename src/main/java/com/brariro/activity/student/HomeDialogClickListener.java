/*
 * Handles clicks in the home screen's report popup. Every click closes the popup, and only the
 * bt_select_yes id goes on to call applyTask.
 */
package com.brariro.activity.student;

import android.view.View;
import com.brariro.R;

class HomeDialogClickListener implements View.OnClickListener {

    final StudentHomeActivity activity;

    HomeDialogClickListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportPopup.dismiss();
        switch (v.getId()) {
            case R.id.bt_select_yes:
                activity.applyTask();
                break;
            default:
                break;
        }
    }
}
