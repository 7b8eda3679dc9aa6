package com.brariro.adapter2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the withdraw password field and hands the password on once six digits are in.
 */
class PasswordTextWatcher implements TextWatcher {
	final WithdrawPasswordPanel panel;

	PasswordTextWatcher(WithdrawPasswordPanel panel) {
		this.panel = panel;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 6 && panel.listener != null) {
			panel.listener.onPasswordInput(s.toString());
		}
	}
}
