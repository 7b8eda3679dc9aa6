/*
 * First registration step. It collects a phone number and a password and hands them to a
 * ProfilePresenter, which reports back through the view callbacks. A single TextWatcher is
 * attached to both inputs. valid, phone and password are read here but not assigned in this class,
 * so the next button depends on them being kept current. onRefresh and onEdit bracket a request
 * with a loading popup. onSave moves on to step two with the password encoded, and onCancel opens
 * the user agreement.
 */
package com.brariro.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.contract.ProfilePresenter;
import com.brariro.contract.ProfileView;
import com.brariro.popup.TextPopup;
import com.brariro.presenter.RegisterPasswordPresenter;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.EncryptUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.ToastUtils;

public class RegisterStepOneActivity extends BaseActivity implements View.OnClickListener, ProfileView {
	
	private Button titleRightButton, titleSecondButton;
	Button submitButton;
	private ImageView titleRightIcon, backButton;
	private TextView titleText, profileLoadText;
	EditText phoneInput, passwordInput;
	private TextPopup loadingPopup;
	private ProfilePresenter presenter;
	/**
	 * Gate for the next button; read together with phone and password when it is clicked.
	 */
	boolean valid;
	String phone, password;
	
	/**
	 * The same watcher instance serves both inputs.
	 */
	private TextWatcher inputWatcher = new RegisterStepOneTextWatcher(this);
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_register_step_one);
		titleView = findViewById(R.id.layout_title);
		titleRightButton = (Button) findViewById(R.id.btn_title_right);
		backButton = (ImageView) findViewById(R.id.title_back);
		titleSecondButton = (Button) findViewById(R.id.btn_title_second);
		titleRightIcon = (ImageView) findViewById(R.id.iv_title_right);
		titleText = (TextView) findViewById(R.id.tv_title_text);
		submitButton = (Button) findViewById(R.id.button_register_password_next);
		profileLoadText = (TextView) findViewById(R.id.tv_profile_load);
		phoneInput = (EditText) findViewById(R.id.input_register_phone);
		passwordInput = (EditText) findViewById(R.id.input_register_password);
		return titleView;
	}

	@Override
	protected void initData() {
		// Created here, but setPresenter may replace it later.
		presenter = new RegisterPasswordPresenter(this);
		titleRightButton.setVisibility(View.GONE);
		titleSecondButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		titleRightIcon.setVisibility(View.GONE);
		titleText.setText("注册");
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		profileLoadText.setOnClickListener(this);
		phoneInput.addTextChangedListener(inputWatcher);
		passwordInput.addTextChangedListener(inputWatcher);
	}
	
	/**显示网络连接不可用*/
	@Override
	public void showNetworkError() {
		ToastUtils.showToast(RegisterStepOneActivity.this, "网络连接不可用,请稍后再试");
	}
	
	/**显示服务器繁忙*/
	@Override
	public void showBusy() {
		ToastUtils.showToast(RegisterStepOneActivity.this, "系统繁忙,请稍后再试");
	}
	
	/**显示错误信息*/
	@Override
	public void showMessage(String error) {
		ToastUtils.showToast(RegisterStepOneActivity.this, error);
	}
	
	/**网络请求发起时,显示进度条对话框*/
	@Override
	public void onRefresh() {
		// Created lazily on the first request and reused afterwards; its message is set only once.
		if(loadingPopup == null) {
			loadingPopup = new TextPopup(AndroidUtils.getAppContext());
			loadingPopup.setMessage("正在注册");
		}
		loadingPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}
	
	/**网络请求结束,隐藏进度条对话框*/
	@Override
	public void onEdit() {
		// The isShowing check lets onEdit run even when no popup was ever shown.
		if(loadingPopup != null && loadingPopup.isShowing()) {
			loadingPopup.dismiss();
		}
	}

	@Override
	public void onSave(){
		// Passes the phone as typed and the password after EncryptUtils.encrypt. Step two forwards
		// both unchanged to step three.
		Bundle bundle = new Bundle();
		bundle.putString("phone", phone);
		bundle.putString("password", EncryptUtils.encrypt(password));
		IntentUtils.startActivity(this, RegisterStepTwoActivity.class, bundle);
		// Finishing removes this step, so back from step two does not return here.
		finish();
	}

	@Override
	public void onCancel() {
		// Unlike onSave, this does not finish, so back from the agreement returns to the form.
		IntentUtils.startActivity(this, UserAgreementActivity.class);
	}
	
	@Override
	public void setPresenter(ProfilePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.tv_profile_load:
			// The agreement text goes through the presenter instead of starting a screen directly.
			presenter.loadProfile();
			break;
		case R.id.button_register_password_next:
			// Example: with valid false, the toast shows and no request is made, whatever the
			// fields hold.
			if(valid) {
				presenter.updateProfile(phone, password);
			} else {
				ToastUtils.showToast(RegisterStepOneActivity.this, "请输入正确的手机号码或密码");
			}
			break;
		default:
			break;
		}
	}

}
