package com.brariro.activity.student;

import android.view.View;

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
            case 2131296973:
                String value = this.activity.durationPopup.getSelectedValue();
                this.activity.duration = PresenterFactory.extractHours(value);
                this.activity.durationView.setText(value);
                StudentInvitationTaskActivity.access$3900(this.activity, this.activity.unitPrice, this.activity.duration);
                return;
            default:
                return;
        }
    }
}
