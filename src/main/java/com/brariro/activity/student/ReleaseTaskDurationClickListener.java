/*
 * Applies the lesson duration chosen in the release page's durationPopup: the popup closes on
 * every click, and only btn_lesson_confirm reads the choice, shows its text and recomputes the
 * reward.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.PresenterFactory;

class ReleaseTaskDurationClickListener implements View.OnClickListener {
    
    private final StudentReleaseTaskActivity activity;
    
    ReleaseTaskDurationClickListener(StudentReleaseTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.durationPopup.dismiss();
        switch (v.getId()) {
            case R.id.btn_lesson_confirm://确定选择
                // The shown text is the popup's raw string, while durationHours holds the hours
                // extracted from it, used both for the reward and later for publishing.
                String duration = activity.durationPopup.getSelectedLesson();
                // durationHours must be set before updateReward, which takes it as an argument
                // along with baseReward.
                activity.durationHours = PresenterFactory.extractHours(duration);
                activity.durationView.setText(duration);
                //更新酬劳金额
                activity.updateReward(activity.baseReward, activity.durationHours);
                break;
            default:
                break;
        }
    }
}
