/*
 * Handles clicks inside the payment options popup: every click first dismisses the popup, and only
 * the recharge button then opens the student recharge screen.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.student.StudentRechargeActivity;
import com.brariro.utils.IntentUtils;

class PaymentDialogClickListener implements View.OnClickListener {

	final AdmirePaymentActivity activity;
	PaymentDialogClickListener(AdmirePaymentActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.payOptionPopup.dismiss();
		switch (v.getId()) {
		case R.id.recharge_button:
			IntentUtils.startActivity(activity, StudentRechargeActivity.class);
			break;
		}
	}
}
