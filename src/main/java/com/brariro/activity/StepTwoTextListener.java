/*
 * Puts text delivered through the SmsCodeListener callback into the registration code input and
 * moves the cursor after its last character.
 */
package com.brariro.activity;

import com.brariro.database.SmsCodeListener;

class StepTwoTextListener implements SmsCodeListener {
	
	final RegisterStepTwoActivity activity;
	StepTwoTextListener(RegisterStepTwoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onTextResult(String text) {
		activity.codeInput.setText(text);
		activity.codeInput.setSelection(text.length());
	}
}
