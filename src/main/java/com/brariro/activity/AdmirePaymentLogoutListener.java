/*
 * Handles clicks in the payment screen's popup. The popup is dismissed on every click, and only
 * the close view also opens the login screen and finishes the activity.
 */
package com.brariro.activity;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

/**
 * 登出监听器
 *
 */
class AdmirePaymentLogoutListener implements View.OnClickListener {
	final AdmirePaymentActivity activity;
	
	AdmirePaymentLogoutListener(AdmirePaymentActivity activity){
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
		}
	}
}
