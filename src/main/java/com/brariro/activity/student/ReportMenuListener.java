/*
 * Handles the home screen's option popup. After closing it, one button adds the contact, one shows
 * the photo popup, and the report button opens the reason picker.
 */
package com.brariro.activity.student;

import android.content.Intent;
import android.view.View;

import com.brariro.R;
import com.brariro.activity.ReportChoseReasonActivity;

class ReportMenuListener implements View.OnClickListener {
    final StudentHomeActivity activity;

    ReportMenuListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.optionPopup.dismiss();
        switch (v.getId()) {
            case R.id.bt_add_good_friend:
                this.activity.addContact();
                return;
            case R.id.bt_add_to_blacklist:
                this.activity.showPhotoPopup();
                return;
            case R.id.bt_report:
                Intent intent = new Intent(this.activity, ReportChoseReasonActivity.class);
                // homeUserId is sent as a string under the userIdStr key.
                intent.putExtra("userIdStr", String.valueOf(this.activity.homeUserId));
                // The result comes back to the home activity with request code 4369.
                this.activity.startActivityForResult(intent, 4369);
                return;
            default:
                return;
        }
    }
}
