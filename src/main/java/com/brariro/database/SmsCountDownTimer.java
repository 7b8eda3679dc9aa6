/*
 * Drives a resend button from CountDownTimer ticks: disabled and showing the seconds left while
 * counting, re-enabled when finished.
 */
package com.brariro.database;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 重新获取验证码按钮的倒计时: 计时中按钮不可点并显示剩余秒数, 结束后恢复
 */
public class SmsCountDownTimer extends CountDownTimer {
	private final Button button;

	public SmsCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division truncates, so 59400 ms left shows 59.
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("重新获取");
	}
}
