/*
 * Responds to the withdraw confirm dialog. Cancelling closes and clears the dialog. Entering a
 * password closes it and sends the withdraw request with the name given at construction.
 */
package com.brariro.activity.teacher;

import com.brariro.adapter2.PasswordInputListener;

class WithdrawPasswordDialogCallback implements PasswordInputListener {
	
	private final String name;
	final TeacherIncomeWithdrawActivity activity;
	
	WithdrawPasswordDialogCallback(TeacherIncomeWithdrawActivity teacherIncomeWithdrawActivity, String n) {
		activity = teacherIncomeWithdrawActivity;
		name = n;
	}
	
	@Override
	public void onCancel() {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
			activity.confirmDialog = null;
		}
	}
	
	@Override
	public void onPasswordInput(String password) {
		// confirmDialog is cleared before the request is sent, so a second password callback for
		// the same dialog finds null and sends no duplicate request.
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
			activity.confirmDialog = null;
			// 发起提现请求
			activity.requestWithdraw(name, password);
		}
	}
	
}
