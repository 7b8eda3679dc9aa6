/*
 * Checks the new phone number in step two on every text change. It stores the trimmed value and
 * phoneValid on the activity and restyles the next button as active or inactive.
 */
package com.brariro.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.InputValidator;

class PhoneInputWatcher implements TextWatcher {

	ChangeBindTelStepTwoActivity activity;

	PhoneInputWatcher(ChangeBindTelStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.phoneValue = activity.phoneInput.getText().toString().trim();
		// The rules for a valid number live in InputValidator.isValidPhone. White text on the
		// sign-in background marks the valid state, and light green on the plain background marks
		// the invalid one.
		if (InputValidator.isValidPhone(activity.phoneValue)) {
			activity.phoneValid = true;
			activity.nextButton
					.setBackgroundResource(R.drawable.ic_shouye_denglu_anniu_bg);
			activity.nextButton.setTextColor(AndroidUtils.getColor2(R.color.white));
		} else {
			activity.phoneValid = false;
			activity.nextButton
					.setBackgroundResource(R.drawable.ic_denglu_anniu_bg);
			activity.nextButton.setTextColor(AndroidUtils
					.getColor2(R.color.light_green));
		}
	}

}
