/*
 * Handles the buttons of the cancel-signup confirmation dialog. Any click closes the dialog, and
 * only the confirm button goes on to call submitCancel on the activity.
 */
package com.brariro.activity.teacher;

import android.view.View;
import android.view.View.OnClickListener;

import com.brariro.R;

//点击取消报名后是否确定取消监听器
class ApplySuccessClickListener implements OnClickListener {

    ApplySuccessClickListener(TeacherApplySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closing first means the dialog is gone before the cancel request starts, and also after
        // any other button.
        if (this.activity.cancelDialog.isShowing()) {
            this.activity.cancelDialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.bt_cancel_apply_sure:
                this.activity.submitCancel();
                break;
            default:
                break;
        }
    }

    final TeacherApplySuccessActivity activity;
}
