/*
 * Handles clicks in the payment popup. Any click closes the popup. Only the view with the close id
 * opens the login screen and finishes this activity, so back does not return to it.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class ConfirmPaymentLoginClickListener implements View.OnClickListener {

    final StudentTaskConfirmPaymentActivity activity;

    ConfirmPaymentLoginClickListener(StudentTaskConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.paymentPopup.dismiss();
        switch (v.getId()) {
            case R.id.close:
                IntentUtils.startActivity(activity, LoginActivity.class);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
