/*
 * Dialog button listener that dismisses the clicked dialog, whichever button was pressed, and
 * leaves the withdraw screen unchanged.
 */
package com.brariro.activity.teacher;

import android.content.DialogInterface;

class TeacherIncomeWithdrawDismissListener implements DialogInterface.OnClickListener {
	
	final TeacherIncomeWithdrawActivity activity;
	
	TeacherIncomeWithdrawDismissListener(TeacherIncomeWithdrawActivity teacherIncomeWithdrawActivity) {
		activity = teacherIncomeWithdrawActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
