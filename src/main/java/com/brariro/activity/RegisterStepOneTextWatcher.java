/*
 * Revalidates the registration form on every text change. It copies the trimmed phone and password
 * into the activity, sets its valid flag, and switches the submit button between green with white
 * text and gray with dark text.
 */
package com.brariro.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.InputValidator;

class RegisterStepOneTextWatcher implements TextWatcher {

	final RegisterStepOneActivity activity;
	RegisterStepOneTextWatcher(RegisterStepOneActivity activity) {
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
		// Both fields are reread from their inputs rather than taken from s, so the result is the
		// same whichever input changed.
		activity.phone	  = activity.phoneInput.getText().toString().trim();
		activity.password = activity.passwordInput.getText().toString().trim();
		
		boolean phoneValid 		= InputValidator.isValidPhone(activity.phone);
		// The trimmed password, the one that is sent, needs at least six characters.
		boolean passwordValid   = activity.password.length() >= 6;
		// Both checks must pass; for example, a valid phone with the five-character password
		// "abcde" keeps the flag false and the button gray.
		if (phoneValid && passwordValid) {
			activity.valid = true;
			activity.submitButton.setBackgroundResource(R.drawable.bg_button_green);
			activity.submitButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));
		} else {
			activity.valid = false;
			activity.submitButton.setBackgroundResource(R.drawable.bg_button_gray);
			activity.submitButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.light_black));
		}
	}
}
