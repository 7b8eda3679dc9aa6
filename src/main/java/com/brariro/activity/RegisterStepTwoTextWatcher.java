/*
 * Tracks the verification code input. On every change it stores the trimmed code in the activity
 * and marks it valid, with a green button, only when the code is exactly four characters long.
 */
package com.brariro.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;

class RegisterStepTwoTextWatcher  implements TextWatcher {

	final RegisterStepTwoActivity activity;
	RegisterStepTwoTextWatcher(RegisterStepTwoActivity activity) {
		super();
		this.activity= activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.code = activity.codeInput.getText().toString().trim();
		// Only the length is checked, so "12a4" counts as valid and "12345" does not; surrounding
		// spaces are trimmed before counting.
		if (activity.code.length() == 4) {
			activity.codeValid = true;
			activity.submitButton.setBackgroundResource(R.drawable.bg_button_green);
			activity.submitButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));
		} else {
			activity.codeValid = false;
			activity.submitButton.setBackgroundResource(R.drawable.bg_button_gray);
			activity.submitButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.light_black));
		}
	}
}
