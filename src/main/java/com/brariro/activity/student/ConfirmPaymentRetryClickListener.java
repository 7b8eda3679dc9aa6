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
        // The popup closes on any click. Only the view with the bt_sure id retries the
        // payment.
        activity.confirmPopup.dismiss();
        switch (v.getId()) {
            case R.id.bt_sure:
                activity.confirmPayment();
                break;
            default:
                break;
        }
    }
}
