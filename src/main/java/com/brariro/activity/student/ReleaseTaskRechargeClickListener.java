/*
 * Handles the release page's balancePopup: recharge_button opens the recharge page without
 * finishing the release page, and the popup closes after any click.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class ReleaseTaskRechargeClickListener implements View.OnClickListener {
    
    private final StudentReleaseTaskActivity activity;
    
    ReleaseTaskRechargeClickListener(StudentReleaseTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_button://确定充值
                //跳转到充值页面
                IntentUtils.startActivity(activity, StudentRechargeActivity.class);
                break;
            default:
                break;
        }
        // Closing after the switch means ids without a case still dismiss the popup.
        activity.balancePopup.dismiss();
    }
}
