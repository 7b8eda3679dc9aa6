/*
 * Handles the invitation page's notePopup: recharge_button opens the recharge page, and any click,
 * that button included, then closes the popup.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class InvitationTaskRechargeClickListener implements View.OnClickListener {
    
    private final StudentInvitationTaskActivity activity;
    
    InvitationTaskRechargeClickListener(StudentInvitationTaskActivity activity) {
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
        
        activity.notePopup.dismiss();
    }
}
