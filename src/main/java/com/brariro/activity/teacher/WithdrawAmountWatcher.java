/*
 * Keeps activity.amount in step with the amount input, clamping any value above the current
 * balance back to that balance.
 */
package com.brariro.activity.teacher;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class WithdrawAmountWatcher implements TextWatcher {
	
	final TeacherIncomeWithdrawActivity activity;
	
	WithdrawAmountWatcher(TeacherIncomeWithdrawActivity teacherIncomeWithdrawActivity) {
		activity = teacherIncomeWithdrawActivity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//  输入的提现金额不可超过当前可提余额
		String amount = activity.amountInput.getText().toString().trim();
		// Empty input leaves no amount to withdraw.
		activity.amount = 0;
		if (!TextUtils.isEmpty(amount)) {
			try {
				activity.amount = Double.parseDouble(amount);
			} catch (NumberFormatException e) {
				// Partial numeric text such as "." leaves no amount either.
				return;
			}
			// With a balance of 50, typing 80 rewrites the field to the balance's text and moves
			// the cursor to its end. setText calls this watcher again, but the parsed value then
			// equals the balance, so the clamp does not repeat.
			if (activity.amount > activity.balance) {
				activity.amountInput.setText(activity.balance + "");
				activity.amount = activity.balance;
				activity.amountInput.setSelection((activity.balance + "").length());
			}
		}
	}

}
