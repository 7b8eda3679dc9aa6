/*
 * Handles the confirm popup on the won-bid screen. Any click closes the popup, and only btn_menu1
 * goes on to call refuseBid on the activity.
 */
package com.brariro.activity.teacher;

import android.view.View;
import android.view.View.OnClickListener;

import com.brariro.R;

//中标或拒绝中标监听器
class SuccessfulBidClickListener implements OnClickListener {

    SuccessfulBidClickListener(TeacherSuccessfulBidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmPopup.dismiss();
        switch (v.getId()) {
            case R.id.btn_menu1:
                this.activity.refuseBid();
                break;
        }
    }

    final TeacherSuccessfulBidActivity activity;
}
