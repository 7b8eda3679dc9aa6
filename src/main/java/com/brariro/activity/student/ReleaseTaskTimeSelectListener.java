/*
 * Applies the service time chosen in servicesTimePopup: on btn_confirm the chosen string is saved
 * to preferences under "servicesTime", converted into taskTime and shown, and the popup closes on
 * every click.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.PresenterFactory;

class ReleaseTaskTimeSelectListener implements View.OnClickListener {
    
    private final StudentReleaseTaskActivity activity;
    
    ReleaseTaskTimeSelectListener(StudentReleaseTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm://确定选择
                String timePair = activity.servicesTimePopup.getResult();
                ConfigPrefs.putString2(
                        AndroidUtils.getAppContext(),
                        "servicesTime", 
                        timePair);
                // taskTime, not the shown string, is what the payment listener checks and
                // publishes.
                activity.taskTime = PresenterFactory.convertTaskTime(timePair);
                activity.servicesTimeView.setText(timePair);
                break;
            default:
                break;
        }
        activity.servicesTimePopup.dismiss();
    }
}
