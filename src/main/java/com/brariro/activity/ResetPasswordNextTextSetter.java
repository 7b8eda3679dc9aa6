/*
 * Puts text delivered through the SmsCodeListener callback into the reset code field and moves the
 * cursor after its last character.
 */
package com.brariro.activity;

import com.brariro.database.SmsCodeListener;

class ResetPasswordNextTextSetter implements SmsCodeListener {
	
	final ResetPasswordNextActivity activity;
	ResetPasswordNextTextSetter(ResetPasswordNextActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onTextResult(String text) {
		activity.codeEdit.setText(text);
		activity.codeEdit.setSelection(text.length());
	}
}
