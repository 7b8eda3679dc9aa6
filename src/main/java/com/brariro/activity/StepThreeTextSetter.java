/*
 * Fills the step-three code field with a code delivered through SmsCodeListener and puts the
 * cursor after its last character.
 */
package com.brariro.activity;

import com.brariro.database.SmsCodeListener;

class StepThreeTextSetter implements SmsCodeListener {

	ChangeBindTelStepThreeActivity activity;

	StepThreeTextSetter(ChangeBindTelStepThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextResult(String content) {
		activity.codeInput.setText(content);
		activity.codeInput.setSelection(content.length());
	}

}
