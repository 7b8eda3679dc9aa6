/*
 * Applies a lesson-duration choice on the invitation screen. Any click closes the popup, and
 * confirm stores the hours, shows the chosen text and recomputes the price.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.PresenterFactory;

class TimePickerListener implements View.OnClickListener {
    final StudentInvitationTaskActivity activity;

    TimePickerListener(StudentInvitationTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.durationPopup.dismiss();
        switch (v.getId()) {
            case R.id.btn_lesson_confirm:
                String value = this.activity.durationPopup.getSelectedLesson();
                // duration must be set before updatePrice, which receives the new hours together
                // with the current servicePrice.
                this.activity.duration = PresenterFactory.extractHours(value);
                this.activity.durationView.setText(value);
                this.activity.updatePrice(this.activity.servicePrice, this.activity.duration);
                return;
            default:
                return;
        }
    }
}
