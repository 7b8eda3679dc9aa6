/*
 * Watches the new and confirm password fields of ResetPasswordNextActivity. On each change it
 * re-reads both trimmed values into the activity, sets validPassword, and restyles the confirm
 * button as blue and clickable or gray and disabled.
 */
package com.brariro.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;

/**
 * 监听确认和新密码输入框
 */
class ResetPasswordTextWatcher2 implements TextWatcher {

	// 将activity作为自己的对象成员
	final ResetPasswordNextActivity activity;

	ResetPasswordTextWatcher2(ResetPasswordNextActivity resetPasswordNextActivity) {
		this.activity = resetPasswordNextActivity;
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
		// Reads both fields instead of s, so the result covers both inputs whichever one changed.
		activity.newPassword = activity.passwordEdit.getText().toString().trim();
		activity.confirmPassword = activity.confirmPasswordEdit.getText().toString().trim();
		// Each trimmed field needs at least 6 characters, e.g. "12345" fails and "123456" passes.
		if (activity.newPassword.length() > 5 && activity.confirmPassword.length() > 5) {
			activity.validPassword = true;
			// 已输入密码,设置其为可点击状态
			activity.confirmButton.setBackgroundResource(R.drawable.default_btn_blue_normal);
			activity.confirmButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));
		} else {
			activity.validPassword = false;

			// 密码长度不足,设置为不可点击状态
			activity.confirmButton.setBackgroundResource(R.drawable.default_btn_gray_disable);
			activity.confirmButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.light_black));
		}
	}
}
