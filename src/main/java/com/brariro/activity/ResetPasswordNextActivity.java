/*
 * Second step of a password reset. It shows the phone number passed in, requests an SMS code for
 * it as soon as initData runs, and starts a countdown on the resend button. While resumed it
 * registers smsListener with SmsReceiverManager, and onDestroy cancels the timer and unregisters.
 * The confirm button requires validPassword, then equal password and confirmation strings, before
 * resetPassword posts the phone, the code read straight from its box and the encrypted new
 * password, with ResetPasswordCallback handling the reply.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.database.SmsCodeListener;
import com.brariro.database.SmsCountDownTimer;
import com.brariro.database.SmsReceiverManager;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.EncryptUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ResetPasswordNextActivity extends BaseActivity implements OnClickListener {

	private Button moreButton;
	private ImageView backButton;
	private Button topButton;
	private ImageView shareImage;
	private TextView titleText;
	private Button resendButton;

	Button confirmButton;
	EditText codeEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	private TextView phoneText;

	private SmsCountDownTimer countDownTimer;
	private String phone;
	String newPassword;
	String confirmPassword;
	boolean validPassword;
	TextPopup loadingDialog;

	@SuppressLint("HandlerLeak")
	Handler handler = new ResetPasswordNextHandler(this);

	private SmsCodeListener smsListener = new ResetPasswordNextTextSetter(this);

	/**
	 * One watcher instance is added to both password boxes.
	 */
	private TextWatcher textWatcher = new ResetPasswordTextWatcher2(this);

	private void sendSmsCode(String phone) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("phone", phone));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/register/sendValidateCode.do", params, new SendValidateCodeCallback(this));
	}

	private void resetPassword() {
		// The loading popup is created on first use and reused on later attempts, so its message
		// is set only once.
		if (loadingDialog == null) {
			loadingDialog = new TextPopup(AndroidUtils.getAppContext());
			loadingDialog.setMessage("正在重置");
		}
		loadingDialog.showAtLocation(confirmButton, Gravity.CENTER, 0, 0);
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("phone", phone));
		params.add(new RequestParam("validateCode", codeEdit.getText().toString()));
		// Only the new password is sent, after EncryptUtils.encrypt; the confirmation is compared
		// locally and never posted.
		params.add(new RequestParam("password", EncryptUtils.encrypt(newPassword)));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/register/reSetPassword.do", params, new ResetPasswordCallback(this));
	}

	@Override
	protected View initView() {
		setContentView(R.layout.activity_reset_password_next);
		mMainView = findViewById(R.id.titlebar_layout);
		moreButton = (Button) findViewById(R.id.menu);
		backButton = (ImageView) findViewById(R.id.back);
		topButton = (Button) findViewById(R.id.top);
		shareImage = (ImageView) findViewById(R.id.share);
		titleText = (TextView) findViewById(R.id.titlebar_text);
		phoneText = (TextView) findViewById(R.id.phone_text);
		resendButton = (Button) findViewById(R.id.resend_btn);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		confirmPasswordEdit = (EditText) findViewById(R.id.password_confirm_edit);
		return mMainView;
	}

	@Override
	protected void initData() {
		moreButton.setVisibility(View.GONE);
		topButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		shareImage.setVisibility(View.GONE);

		titleText.setText("重置密码");

		phone = getIntent().getStringExtra("phone");

		phoneText.setText(phone);

		// A 60 000 ms countdown ticking every 1000 ms, given the resend button so the timer can
		// update it.
		countDownTimer = new SmsCountDownTimer(1000 * 60, 1000, resendButton);
		// The first code request goes out as soon as the screen is set up, without waiting for a
		// tap.
		sendSmsCode(phone);
		countDownTimer.start();

	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		passwordEdit.addTextChangedListener(textWatcher);
		confirmPasswordEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ResetPasswordNextActivity.this.finish();
			break;
		case R.id.resend_btn:
			// Resending posts a new code request and calls start again on the same timer object.
			this.sendSmsCode(phone);
			countDownTimer.start();
			break;
		case R.id.confirm_btn:
			// Checks run in order: validPassword first, then equality of the two strings, and the
			// request is sent only when both pass. Example: abcdef against abcdeg gives the
			// mismatch toast.
			if (validPassword) {
				if (!newPassword.equals(confirmPassword)) {
					ToastUtils.showToastCentered(this, "两次不一致,请重新输入");
					break;
				} else {
					resetPassword();
					break;
				}
			} else {
				ToastUtils.showToast(this, "密码长度小于6位");
				break;
			}
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The null check covers a destroy that happens before initData has created the timer.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
		SmsReceiverManager.getInstance().unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration uses the application context and is repeated on every resume.
		SmsReceiverManager.getInstance().register(AndroidUtils.getAppContext(), smsListener);
	}
}
