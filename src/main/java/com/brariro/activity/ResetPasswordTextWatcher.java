/*
 * Revalidates the reset phone field on each change. It stores the trimmed number in the activity,
 * sets the valid-phone flag from the validator, and switches the next button between green with
 * white text and gray with dark text.
 */
package com.brariro.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.InputValidator;

class ResetPasswordTextWatcher implements TextWatcher {

	final ResetPasswordActivity activity;
	ResetPasswordTextWatcher(ResetPasswordActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimming first means a number typed with a trailing space is checked and stored without
		// it.
		activity.phone = activity.phoneEdit.getText().toString().trim();
		boolean valid = InputValidator.isValidPhone(activity.phone);
		if (valid) {
			activity.validPhone = true;
			activity.nextButton.setBackgroundResource(R.drawable.bg_button_green);
			activity.nextButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));
		} else {
			activity.validPhone = false;
			activity.nextButton.setBackgroundResource(R.drawable.bg_button_gray);
			activity.nextButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.light_black));
		}
	}
}
