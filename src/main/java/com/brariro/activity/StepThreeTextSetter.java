package com.brariro.activity;

import com.brariro.listener.SmsCodeListener;

class StepThreeTextSetter implements SmsCodeListener {

	ChangeBindTelStepThreeActivity activity;

	StepThreeTextSetter(ChangeBindTelStepThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setText(String content) {
		activity.codeInput.setText(content);
		activity.codeInput.setSelection(content.length());
	}

}
