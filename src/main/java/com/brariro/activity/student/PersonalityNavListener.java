/*
 * Handles the home screen's share dialog. Every click closes it, and the yes button opens the
 * personal information screen and finishes the home screen.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.PersonalityInfomationActivity;
import com.brariro.utils.IntentUtils;

class PersonalityNavListener implements View.OnClickListener {
    final StudentHomeActivity activity;

    PersonalityNavListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareDialog.dismiss();

        switch (v.getId()) {
            case R.id.bt_select_yes:
                IntentUtils.startActivity(this.activity, PersonalityInfomationActivity.class);
                // The home screen is finished, so returning from the information screen does not
                // land back on it.
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
