/*
 * Builds a withdrawal password view that shows the amount, a ten-digit on-screen keypad, a delete
 * key and a close button. Every key press goes through onClick, which edits the password field and
 * pushes it to the WithdrawPasswordInputView through showPassword. A TextWatcher registered on
 * that view sees each change. The close button reports onCancel to the PasswordInputListener. The
 * input view is disabled, so digits only arrive through the keypad.
 */
package com.brariro.adapter2;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.view.WithdrawPasswordInputView;

/**
 * 提现密码输入框
 *
 */
public class WithdrawPasswordPanel implements View.OnClickListener{
	private View rootView;
	private TextView amountText;
	private ImageView closeButton;
	private WithdrawPasswordInputView passwordInput;
	private Button keyButton1, keyButton2, keyButton3, keyButton4, keyButton5, keyButton6,
			keyButton7, keyButton8, keyButton9, keyButton0;
	private ImageButton deleteButton;
	/**
	 * Digits typed so far, at most six. It starts empty, so the first key press appends to it.
	 */
	private String password = "";
	/**
	 * Created with a reference back to this panel. bind attaches it to passwordInput, so it is
	 * notified of every setText made by showPassword.
	 */
	private TextWatcher textWatcher = new PasswordTextWatcher(this);
	PasswordInputListener listener;
	
	public WithdrawPasswordPanel(String amount, Context context,
			PasswordInputListener passwordInputListener) {
		rootView = createView(context);
		bind(amount,passwordInputListener);
	}
	
	private View createView(Context context) {
		View view = View.inflate(context, R.layout.dialog_check_withdraw_password, null);
		amountText = (TextView) view.findViewById(R.id.amount_text);
		closeButton = (ImageView) view.findViewById(R.id.close_button);
		passwordInput = (WithdrawPasswordInputView) view.findViewById(R.id.password_text);
		keyButton1 = (Button) view.findViewById(R.id.key_button1);
		keyButton2 = (Button) view.findViewById(R.id.key_button2);
		keyButton3 = (Button) view.findViewById(R.id.key_button3);
		keyButton4 = (Button) view.findViewById(R.id.key_button4);
		keyButton5 = (Button) view.findViewById(R.id.key_button5);
		keyButton6 = (Button) view.findViewById(R.id.key_button6);
		keyButton7 = (Button) view.findViewById(R.id.key_button7);
		keyButton8 = (Button) view.findViewById(R.id.key_button8);
		keyButton9 = (Button) view.findViewById(R.id.key_button9);
		keyButton0 = (Button) view.findViewById(R.id.key_button0);
		deleteButton = (ImageButton) view.findViewById(R.id.key_button11);
		return view;
	}
	
	private void showPassword(String password) {
		// Up to six digits are shown as typed. A seventh press is dropped by cutting the field
		// back to six and leaving the display as it is: "123456" plus "7" gives "1234567", which
		// is trimmed to "123456".
		if (password.length() <= 6) {
			passwordInput.setText(password);
		} else {
			this.password = password.substring(0, 6);
		}
	}
	
	private void bind(String amount, PasswordInputListener passwordInputListener) {
		// The amount gets a yuan sign prefix, so "100" shows as "￥100".
		amountText.setText("￥" + amount);
		// Disabled so the system keyboard cannot edit the text, which leaves the keypad as the
		// only input.
		passwordInput.setEnabled(false);
		listener = passwordInputListener;
		
		deleteButton.setOnClickListener(this);
		keyButton0.setOnClickListener(this);
		keyButton1.setOnClickListener(this);
		keyButton2.setOnClickListener(this);
		keyButton3.setOnClickListener(this);
		keyButton4.setOnClickListener(this);
		keyButton5.setOnClickListener(this);
		keyButton6.setOnClickListener(this);
		keyButton7.setOnClickListener(this);
		keyButton8.setOnClickListener(this);
		keyButton9.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		passwordInput.addTextChangedListener(textWatcher);
	}
	
	public View getView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// All keys share this one handler and are told apart by view id. Each digit button appends
		// its digit and redraws.
		switch (v.getId()) {
		case R.id.key_button1:
			password += "1";
			showPassword(password);
			break;
		case R.id.key_button2:
			password += "2";
			showPassword(password);
			break;
		case R.id.key_button3:
			password += "3";
			showPassword(password);
			break;
		case R.id.key_button4:
			password += "4";
			showPassword(password);
			break;
		case R.id.key_button5:
			password += "5";
			showPassword(password);
			break;
		case R.id.key_button6:
			password += "6";
			showPassword(password);
			break;
		case R.id.key_button7:
			password += "7";
			showPassword(password);
			break;
		case R.id.key_button8:
			password += "8";
			showPassword(password);
			break;
		case R.id.key_button9:
			password += "9";
			showPassword(password);
			break;
		case R.id.key_button0:
			password += "0";
			showPassword(password);
			break;
		case R.id.key_button11:
			// Delete on an empty password does nothing. Otherwise the last digit is removed, so
			// "123" becomes "12".
			if (password.length() != 0) {
				password = password.substring(0, password.length() - 1);
				showPassword(password);
			}
			break;
		case R.id.close_button:
			// Close only notifies the listener and leaves the typed password unchanged.
			if (listener != null) {
				listener.onCancel();
			}
			break;
		}
	}
}
