/*
 * Verification-code step of registration. On opening it asks the presenter to send a code to the
 * phone from the extras, shows that number, and starts a 60 second countdown tied to the resend
 * button. An SMS listener is registered on each resume, and the receiver is unregistered in
 * onDestroy. When codeValid is true, next sends the phone and code through replyComment.
 * onLoadMore is the success path and forwards phone and password to step three. codeValid and code
 * are not assigned in this class.
 */
package com.brariro.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.contract.CommentPresenter;
import com.brariro.contract.CommentView;
import com.brariro.presenter.RegisterCodePresenter;
import com.brariro.database.SmsCodeListener;
import com.brariro.database.SmsCountDownTimer;
import com.brariro.database.SmsReceiverManager;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.ToastUtils;

public class RegisterStepTwoActivity extends BaseActivity implements View.OnClickListener, CommentView {
	
	private Button titleRightButton, titleSecondButton, resendButton;
	private ImageView titleRightIcon, backButton;
	private TextView titleText, phoneText;
	EditText codeInput;
	Button submitButton;
	private SmsCountDownTimer countDownTimer;
	private CommentPresenter presenter;
	private String phone, password;
	/**
	 * Gate for the next button, paired with code.
	 */
	boolean codeValid;
	String code;
	
	/**
	 * Given to the SMS receiver on each onResume.
	 */
	private SmsCodeListener smsListener = new StepTwoTextListener(this);
	private TextWatcher inputWatcher = new RegisterStepTwoTextWatcher(this);
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_register_step_two);
		titleView = findViewById(R.id.layout_title);
		titleRightButton = (Button) findViewById(R.id.btn_title_right);
		backButton = (ImageView) findViewById(R.id.title_back);
		titleSecondButton = (Button) findViewById(R.id.btn_title_second);
		titleRightIcon = (ImageView) findViewById(R.id.iv_title_right);
		titleText = (TextView) findViewById(R.id.tv_title_text);
		resendButton = (Button) findViewById(R.id.btn_register_code_resend);
		phoneText = (TextView) findViewById(R.id.tv_register_phone);
		codeInput = (EditText) findViewById(R.id.input_register_code);
		submitButton = (Button) findViewById(R.id.button_register_password_next);
		return titleView;
	}

	@Override
	protected void initData() {
		// Created here, but setPresenter may replace it.
		presenter = new RegisterCodePresenter(this);
		titleRightButton.setVisibility(View.GONE);
		titleSecondButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		titleRightIcon.setVisibility(View.GONE);
		titleText.setText("填写验证码");
		// Needs extras; step one always supplies phone and password in a bundle.
		Bundle bundle = getIntent().getExtras();
		password = bundle.getString("password");
		phone = bundle.getString("phone");
		// Asks for the first code as soon as the screen opens, before any click.
		presenter.submitComment(phone);
		phoneText.setText(phone);
		// 60000 ms in 1000 ms ticks, giving 60 ticks; the timer is handed the resend button.
		countDownTimer = new SmsCountDownTimer(60000, 1000, resendButton);
		countDownTimer.start();
	}
	
	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		codeInput.addTextChangedListener(inputWatcher);
	}
	
	/**显示网络连接不可用*/
	@Override
	public void showNetworkError() {
		ToastUtils.showToast(RegisterStepTwoActivity.this, "网络连接不可用,请稍后再试");
	}
	
	/**显示服务器繁忙*/
	@Override
	public void showBusy() {
		ToastUtils.showToast(RegisterStepTwoActivity.this, "系统繁忙,请稍后再试");
	}
	
	/**显示错误信息*/
	@Override
	public void showMessage(String error) {
		ToastUtils.showToast(RegisterStepTwoActivity.this, error);
	}
	
	/**提示验证码已发送*/
	@Override
	public void onRefresh() {
		// Called once the presenter reports the code was sent.
		ToastUtils.showToast(RegisterStepTwoActivity.this, "验证码已发送");
	}
	
	/**注册验证通过跳转到第三步*/
	@Override
	public void onLoadMore() {
		Bundle bundle = new Bundle();
		bundle.putString("phone", phone);
		// The password is forwarded unchanged, still in the form step one's EncryptUtils.encrypt
		// produced.
		bundle.putString("password", password);
		IntentUtils.startActivity(this, RegisterStepThreeActivity.class, bundle);
		finish();
	}

	@Override
	public void setPresenter(CommentPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.btn_register_code_resend:
			presenter.submitComment(phone);
			// Each resend request restarts the same countdown instance.
			countDownTimer.start();
			break;
		case R.id.button_register_password_next:
			if(codeValid) {
				presenter.replyComment(phone, code);
			} else {
				// The four-digit rule in this toast is not checked here; only codeValid decides.
				ToastUtils.showToast(RegisterStepTwoActivity.this, "验证码不对,请输入4位验证码");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// Registration happens on every onResume, but removal happens only here, once.
		SmsReceiverManager.getInstance().unregister();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SmsReceiverManager.getInstance().register(AndroidUtils.getAppContext(), smsListener);
	}

}
