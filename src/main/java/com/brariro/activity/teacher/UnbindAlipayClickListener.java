/*
 * Dialog button listener that closes the dialog and opens the Alipay account setting screen with
 * unbind_alipay_account_flag set to true. It then finishes the withdraw screen, so going back does
 * not return to it.
 */
package com.brariro.activity.teacher;

import android.content.DialogInterface;
import android.os.Bundle;

import com.brariro.utils.IntentUtils;

class UnbindAlipayClickListener implements DialogInterface.OnClickListener {
	
	final TeacherIncomeWithdrawActivity activity;
	
	UnbindAlipayClickListener(TeacherIncomeWithdrawActivity teacherIncomeWithdrawActivity) {
		activity = teacherIncomeWithdrawActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Bundle bundle = new Bundle();
		bundle.putBoolean("unbind_alipay_account_flag", true);
		IntentUtils.startActivity(activity, 
				TeacherSetingAlipayAccoutActivity.class, 
				bundle);
		activity.finish();
	}

}
