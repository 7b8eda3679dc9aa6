/*
 * Marks the step-three verification code as valid once the field holds exactly four characters
 * after trimming. On every change it stores the trimmed text and codeValid on the activity and
 * restyles the submit button to match.
 */
package com.brariro.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;

class CodeLengthWatcher implements TextWatcher {

	ChangeBindTelStepThreeActivity activity;

	CodeLengthWatcher(ChangeBindTelStepThreeActivity activity) {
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
		activity.codeValue = activity.codeInput.getText().toString().trim();
		// The length is counted after trimming, so "1234 " counts as four and sets codeValid,
		// while "12345" or "12" clears it. The drawable and colour pairs only change how the
		// button looks; they do not enable or disable it.
		if (activity.codeValue.length() == 4) {
			activity.codeValid = true;
			activity.submitButton
					.setBackgroundResource(R.drawable.ic_shouye_denglu_anniu_bg);
			activity.submitButton.setTextColor(AndroidUtils.getResources2()
					.getColor(R.color.white));
		} else {
			activity.codeValid = false;
			activity.submitButton
					.setBackgroundResource(R.drawable.ic_denglu_anniu_bg);
			activity.submitButton.setTextColor(AndroidUtils.getResources2()
					.getColor(R.color.light_green));
		}
	}

}
