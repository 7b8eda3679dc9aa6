package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;

/**
 * Handles clicks in the confirm popup.
 */
class ConfirmPaymentRetryClickListener implements View.OnClickListener {

    final StudentTaskConfirmPaymentActivity activity;

    ConfirmPaymentRetryClickListener(StudentTaskConfirmPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup closes on any click. Only the view with the login_button id retries the
        // payment.
        activity.confirmPopup.dismiss();
        switch (v.getId()) {
            case R.id.login_button:
                activity.confirmPayment();
                break;
            default:
                break;
        }
    }
}
