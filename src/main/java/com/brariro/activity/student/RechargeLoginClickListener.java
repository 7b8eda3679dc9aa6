/*
 * Handles clicks in the recharge page's loginPopup and sends the user to the login page when close
 * is tapped.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class RechargeLoginClickListener implements View.OnClickListener {
    
    private final StudentRechargeActivity activity;
    
    RechargeLoginClickListener(StudentRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // loginPopup is closed for any click. Only close leaves the page.
        activity.loginPopup.dismiss();
        switch (v.getId()) {
            case R.id.close://跳转到登陆页面
                //跳转到登陆页面
                IntentUtils.startActivity(activity, LoginActivity.class);
                // Finishing after starting login keeps back from login from landing on the
                // recharge page.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
