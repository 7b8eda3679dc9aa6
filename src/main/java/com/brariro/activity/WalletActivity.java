/*
 * Shows the wallet screen. It reads the user id, token and user type from preferences, posts a
 * balance request whose WalletBalanceCallback receives this activity, and sets up the title bar.
 * The user type picks the main button's label and target: "1" opens StudentRechargeActivity for
 * top-up and "0" opens TeacherIncomeWithdrawActivity for withdrawal. showActionPopup shows a
 * single-button popup whose click goes to WalletLoginClickListener, and WalletHandler is also
 * built with this activity.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.activity.student.StudentRechargeActivity;
import com.brariro.activity.teacher.TeacherIncomeWithdrawActivity;
import com.brariro.base.BaseActivity;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包页面
 *
 */

public class WalletActivity extends BaseActivity implements View.OnClickListener{

	private Button incomeStatementButton;
	private ImageView backButton;
	private Button topUpButton;
	private ImageView helpIcon;
	private TextView titleText;
	TextView balanceText;
	private Button actionButton;
	SingleButtonPopup actionPopup;
	private String userType;
	private int userId;
	private String token;
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_wallet);
		rootView = findViewById(R.id.ll_custom_common_title_root);
		incomeStatementButton = (Button) findViewById(R.id.titlebar_comm_moretwo_button);
		backButton = (ImageView) findViewById(R.id.titlebar_comm_back_button);
		topUpButton = (Button) findViewById(R.id.titlebar_comm_more_button);
		helpIcon = (ImageView) findViewById(R.id.titlebar_comm_help_button);
		titleText = (TextView) findViewById(R.id.titlebar_comm_title_textview);
		balanceText = (TextView) findViewById(R.id.wallet_page_balance_textview);
		actionButton = (Button) findViewById(R.id.wallet_page_topup_balance_button);
		return rootView;
	}
	
	@Override
	protected void initData() {
		// The id is stored as an int under the userIdStr key.
		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		userType = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType");
		//请求后台，查询账户余额
		loadBalance();
		
		incomeStatementButton.setVisibility(View.VISIBLE);
		topUpButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		helpIcon.setVisibility(View.GONE);
		titleText.setText("钱包");
		// Only types "1" and "0" relabel the button; any other value keeps the layout's label, and
		// the click branch below then does nothing.
		if ("1".equals(userType)) {//学生
			actionButton.setText("充值");
		}else if ("0".equals(userType)) {//教师
			actionButton.setText("提现");
		}
		incomeStatementButton.setText("收支明细");
	}
	
	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		incomeStatementButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_comm_moretwo_button://收支明细
			IntentUtils.startActivity(this, IncomeStatementActivity.class);
			break;
		case R.id.titlebar_comm_back_button://返回按钮
			finish();
			break;
		case R.id.wallet_page_topup_balance_button://充值余额（学生端）/提现（教师端）
			if ("1".equals(userType)) {
				//充值
				IntentUtils.startActivity(this, StudentRechargeActivity.class);
			}else if ("0".equals(userType)) {
				//提现
				IntentUtils.startActivity(this, TeacherIncomeWithdrawActivity.class);
			}
			break;
		}
	}
	
	/**
	 * 展示钱包账户余额操作弹出框
	 */
	final void showActionPopup() {
		// Each call builds a new popup and replaces actionPopup; backButton only serves as the
		// anchor view for the window, and Gravity.CENTER with zero offsets centers it.
		actionPopup = new SingleButtonPopup(this, popupClickListener);
		actionPopup.showAtLocation(backButton, Gravity.CENTER,0, 0);
	}
	
	/**
	 * 点击弹出框返回登录界面
	 */
	private View.OnClickListener popupClickListener = new WalletLoginClickListener(this);
	
	/**
	 * 加载账户余额
	 */
	private void loadBalance() {
		List<RequestParam> mData = new ArrayList<RequestParam>();
		// StringBuilder turns the int id into decimal text, e.g. 42 becomes "42".
		mData.add(new RequestParam("userIdStr",new StringBuilder().append(userId).toString()));
		mData.add(new RequestParam("token", token));
		// Sends userIdStr and token as form parameters; WalletBalanceCallback gets this activity
		// so it can deliver the result.
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/payment/getBalance.do", mData, new WalletBalanceCallback(this));
	}
	
	/**
	 * Built with this activity at construction, so it exists before initData starts the balance
	 * request.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new WalletHandler(this);
}
