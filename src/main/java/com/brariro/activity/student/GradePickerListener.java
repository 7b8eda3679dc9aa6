/*
 * Handles the buttons of the activity's picker popup: confirm stores the chosen value both as a
 * converted service time and as label text, and every button closes the popup.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.PresenterFactory;

class GradePickerListener implements View.OnClickListener {
    final StudentInvitationTaskActivity activity;

    GradePickerListener(StudentInvitationTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The raw picker string is shown as it is, while serviceTime holds whatever
                // PresenterFactory.convertTaskTime makes of it.
                String gradeNumber = this.activity.teacherPopup.getResult();
                this.activity.serviceTime = PresenterFactory.convertTaskTime(gradeNumber);
                this.activity.priceLabel.setText(gradeNumber);
                break;
        }
        // Runs for every button, including confirm after its result has been read.
        this.activity.teacherPopup.dismiss();
    }
}
