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
		activity.phone	  = activity.phoneEdit.getText().toString().trim();
		activity.password = activity.passwordEdit.getText().toString().trim();
		
		boolean phoneValid 		= InputValidator.isValidPhone(activity.phone);
		// Uses the untrimmed length: "12345 " (six chars) passes even though the stored trimmed
		// password has five.
		boolean passwordValid   = activity.passwordEdit.length() >= 6;
		if (phoneValid && passwordValid) {
			// nextEnabled and the green or grey styling are set together and must stay in step.
			activity.nextEnabled = true;
			activity.nextButton.setBackgroundResource(R.drawable.bg_button_green);
			activity.nextButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.color_44B549));
		} else {
			activity.nextEnabled = false;
			activity.nextButton.setBackgroundResource(R.drawable.bg_button_gray);
			activity.nextButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.color_b6e0b5));
		}
	}
}
