/*
 * Last registration step, where the user picks a role and the account is submitted. Two buttons
 * switch userType between "1" (the default) and "0" and restyle themselves to show the choice.
 * phone and password come from the intent, and the password is already encoded by step one.
 * submitRegistration posts phone, password, userType and the stored "jinwei" preference to the
 * register-and-login endpoint and hands the reply to RegisterLoginCallback. The select-role button
 * opens a panel popup whose listener is bound to this activity.
 */
package com.brariro.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.popup.SingleButtonPanelPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class RegisterStepThreeActivity extends BaseActivity implements View.OnClickListener {

	private Button titleRightButton, titleSecondButton, selectRoleButton;
	private ImageView titleRightIcon, backButton;
	private TextView titleText;
	private Button userTypeOneButton, userTypeZeroButton;
	
	private String password, phone;
	/**
	 * Defaults to "1", matching the normal-user button; kept as a string because it is sent as a
	 * request parameter.
	 */
	private String userType = "1";
	/**
	 * Rebuilt on every showPanelPopup call.
	 */
	SingleButtonPanelPopup panelPopup;
	
	private View.OnClickListener panelClickListener = new RegisterStepThreeClickListener(this);

	@Override
	protected View initView() {
		setContentView(R.layout.activity_register_step_three);
		titleView = findViewById(R.id.layout_title);
		titleRightButton = (Button) findViewById(R.id.btn_title_right);
		backButton = (ImageView) findViewById(R.id.title_back);
		titleSecondButton = (Button) findViewById(R.id.btn_title_second);
		titleRightIcon = (ImageView) findViewById(R.id.iv_title_right);
		titleText = (TextView) findViewById(R.id.tv_title_text);
		selectRoleButton = (Button) findViewById(R.id.btn_register_select_role);
		userTypeOneButton = (Button) findViewById(R.id.btn_register_normal_user);
		userTypeZeroButton = (Button) findViewById(R.id.btn_register_talker);
		return titleView;
	}

	@Override
	protected void initData() {
		titleRightButton.setVisibility(View.GONE);
		titleSecondButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		titleRightIcon.setVisibility(View.GONE);
		titleText.setText("选择角色");
		// Read with getStringExtra under the keys step two put into its bundle.
		password = getIntent().getStringExtra("password");
		phone = getIntent().getStringExtra("phone");
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		selectRoleButton.setOnClickListener(this);
		userTypeOneButton.setOnClickListener(this);
		userTypeZeroButton.setOnClickListener(this);
	}
	
	/**
	 * A new popup on each call, centered using selectRoleButton as the anchor.
	 */
	private void showPanelPopup() {
		panelPopup = new SingleButtonPanelPopup(RegisterStepThreeActivity.this, panelClickListener);
		panelPopup.showAtLocation(selectRoleButton, Gravity.CENTER, 0, 0);
	}
	
	final void submitRegistration() {
		// Read at submit time, so the latest stored value is sent.
		String jinwei = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "jinwei");
		List<RequestParam> paramList = new ArrayList<RequestParam>();
		paramList.add(new RequestParam("phone", phone));
		paramList.add(new RequestParam("password", password));
		paramList.add(new RequestParam("userType", userType));
		paramList.add(new RequestParam("jinwei", jinwei));
		// The four parameters go in a fixed order: phone, password, userType, jinwei.
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/register/chooseTypeAndLogin.do", 
				paramList, new RegisterLoginCallback(this));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.btn_register_select_role:
			showPanelPopup();
			break;
		case R.id.btn_register_normal_user:
			// The value and both button styles change together, so the highlighted button always
			// matches what submitRegistration sends.
			userType = "1";
			userTypeOneButton.setTextColor(AndroidUtils.getColor2(R.color.btn_enable));
			userTypeZeroButton.setTextColor(AndroidUtils.getColor2(R.color.btn_disable));
			userTypeOneButton.setBackgroundResource(R.drawable.bg_button_green);
			userTypeZeroButton.setBackgroundResource(R.drawable.bg_button_gray);
			break;
		case R.id.btn_register_talker:
			// Mirror of the case above: "0" is highlighted and "1" is grayed.
			userType = "0";
			userTypeZeroButton.setTextColor(AndroidUtils.getColor2(R.color.btn_enable));
			userTypeOneButton.setTextColor(AndroidUtils.getColor2(R.color.btn_disable));
			userTypeZeroButton.setBackgroundResource(R.drawable.bg_button_green);
			userTypeOneButton.setBackgroundResource(R.drawable.bg_button_gray);
			break;
		default:
			break;
		}
	}

}
