/*
 * Collects a phone number on the first step of a password reset. Once validPhone is set, the next
 * button opens ResetPasswordNextActivity with the number passed as the phone extra; otherwise it
 * shows an invalid-number toast.
 */
package com.brariro.activity;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.ToastUtils;

import org.apache.http.message.BasicNameValuePair;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private Button moreButton;
	private ImageView backButton;
	private Button topButton;
	private ImageView shareImage;
	private TextView titleText;
	Button nextButton;
	EditText phoneEdit;

	/**
	 * Both fields are package-visible and nothing in this class writes them; onClick reads them as
	 * they stand when the button is tapped.
	 */
	String phone;
	boolean validPhone;

	private TextWatcher textWatcher = new ResetPasswordTextWatcher(this);

	@Override
	protected View initView() {
		setContentView(R.layout.activity_reset_password);
		mMainView = findViewById(R.id.titlebar_layout);
		moreButton = (Button) findViewById(R.id.menu);
		backButton = (ImageView) findViewById(R.id.back);
		topButton = (Button) findViewById(R.id.top);
		shareImage = (ImageView) findViewById(R.id.share);
		titleText = (TextView) findViewById(R.id.titlebar_text);

		nextButton = (Button) findViewById(R.id.next_btn);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		return mMainView;

	}

	@Override
	protected void initData() {
		moreButton.setVisibility(View.GONE);
		topButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		shareImage.setVisibility(View.GONE);

		titleText.setText("重置密码");

	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// The watcher is attached only to the phone box.
		phoneEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.next_btn:
			if (validPhone) {
				// The extra key phone matches the key ResetPasswordNextActivity reads in its
				// initData, so the two must change together.
				IntentUtils.startActivityWithParams(this, ResetPasswordNextActivity.class, new BasicNameValuePair("phone", phone));
				break;
			} else {
				ToastUtils.showToast(this, "号码无效,请输入正确的手机号码");
				break;
			}
		default:
			break;
		}
	}

}
