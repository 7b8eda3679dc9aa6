/*
 * Lets a teacher withdraw income to an Alipay account. initData reads the stored user id and
 * token, requests the account info and prepares a loading popup. The withdraw button then either
 * asks the user to bind an account, opens a password dialog for a positive amount, or shows a
 * toast. requestWithdraw shows the loading popup and posts the user id, token, amount and
 * password, and WithdrawApplyCallback handles the reply. Many fields are package visible so that
 * the helper listener, watcher and callback classes, each built with this activity, can read and
 * update them.
 */
package com.brariro.activity.teacher;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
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
import com.brariro.adapter2.WithdrawPasswordPanel;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ToastUtils;
import com.brariro.utils.AndroidUtils;
import com.brariro.view.ContentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：TeacherIncomeWithdrawActivity.java
 * 功能描述：老师收入提现界面
 */

public class TeacherIncomeWithdrawActivity extends BaseActivity implements
		OnClickListener {

	/************************************
	 ***********   界面控件        ********
	 ************************************/
	// 后退
	private ImageView backButton;
	// 标题
	private TextView titleView;
	// 支付宝账户信息
	TextView accountInfoView;
	// 余额
	TextView balanceView;
	// 账号设置
	private Button accountSettingsButton;
	// 提现
	private Button withdrawButton;
	// 提现金额输入
	EditText amountInput;
	// 工具栏
	private Button toolbarLeftButton;// 工具栏左键
	private Button toolbarRightButton;// 工具栏右键
	private ImageView toolbarRightIcon;// 工具栏右边图标

	/**
	 * Both are read from preferences in initData and sent with every request here.
	 */
	private int userId;
	private String token;
	/**
	 * amount is compared with 0.0 before any withdraw dialog opens.
	 */
	double balance;
	double amount;
	/**
	 * accountBound picks the branch in both the account settings click and the withdraw click;
	 * aliPayAccount and aliPayName stay null until assigned.
	 */
	boolean accountBound;
	String aliPayAccount;
	String aliPayName;
	ContentDialog confirmDialog;
	/**
	 * Created in initData with the application context and shown by requestWithdraw, so it must
	 * exist before requestWithdraw runs.
	 */
	com.brariro.popup.TextPopup loadingPopup;

	/******************************************
	 *************   监听事件   ************
	 ******************************************/
	/**
	 * 消息循环机制
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new TeacherIncomeWithdrawMessageHandler(this);
	/**
	 * 弹窗按钮监听事件
	 */
	private OnClickListener popupClickListener = new TeacherIncomeWithdrawLogoutListener(this);
	/**
	 * Registered on amountInput in initListener.
	 */
	private TextWatcher amountWatcher = new WithdrawAmountWatcher(this);

	/**
	 * Builds the password panel for the given amount text and gives it a
	 * WithdrawPasswordDialogCallback built with the same text.
	 */
	private View createPasswordView(String money) {
		WithdrawPasswordPanel withdrawPasswordPanel = new WithdrawPasswordPanel(
				money, this, new WithdrawPasswordDialogCallback(this, money));
		return withdrawPasswordPanel.getView();
	}

	/**
	 * Shows the loading popup centred via withdrawButton before posting; money and password are
	 * sent exactly as given.
	 */
	void requestWithdraw(String money, String password) {
		loadingPopup
				.showAtLocation(withdrawButton, Gravity.CENTER, 0, 0);
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", userId + ""));
		params.add(new RequestParam("token", token));
		params.add(new RequestParam("amount", money));
		params.add(new RequestParam("withdrawPassword", password));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/payment/withdraw.do", params, new WithdrawApplyCallback(this));
	}
	/**
	 * 功能描述：显示弹窗
	 */
	SingleButtonPopup passwordPopup;
	/**
	 * Each call creates a new popup with popupClickListener and replaces the earlier reference.
	 */
	final void showPasswordPopup(){
		passwordPopup = new SingleButtonPopup(this, popupClickListener);
		passwordPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Called from initData before the toolbar and loadingPopup are set up; the reply goes to
	 * WithdrawAlipayAccountCallback.
	 */
	private void loadAccountInfo() {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", userId
				+ ""));
		params.add(new RequestParam("token", token));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/payment/getAccountInfo.do", params, new WithdrawAlipayAccountCallback(this));
	}

	/**
	 * 功能描述：显示绑定支付宝对话框
	 */
	final void showBindAlipayDialog() {
		// The positive button goes to UnbindAlipayClickListener and the negative one to
		// TeacherIncomeWithdrawDismissListener, both given this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("当前未绑定支付号账号信息,是否立即绑定信息?");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确定", new UnbindAlipayClickListener(this));
		builder.setNegativeButton("取消", new TeacherIncomeWithdrawDismissListener(
				this));
		builder.create().show();
	}

	/************************************
	 ************ 基本函数实现        ********
	 ************************************/
	@Override
	protected View initView() {
		setContentView(R.layout.activity_income_withdraw);
		toolbarView = findViewById(R.id.layout_toolbar);
		toolbarLeftButton = (Button) findViewById(R.id.button_toolbar_left);
		accountSettingsButton = (Button) findViewById(R.id.button_toolbar_right_big);
		backButton = (ImageView) findViewById(R.id.image_toolbar_back);
		toolbarRightButton = (Button) findViewById(R.id.button_toolbar_right);
		toolbarRightIcon = (ImageView) findViewById(R.id.image_toolbar_right);
		titleView = (TextView) findViewById(R.id.text_toolbar_title);
		balanceView = (TextView) findViewById(R.id.text_balance);
		accountInfoView = (TextView) findViewById(R.id.text_account_info);
		withdrawButton = (Button) findViewById(R.id.button_withdraw);
		amountInput = (EditText) findViewById(R.id.edittext_amount);
		return toolbarView;
	}

	@Override
	protected void initData() {
		// ConfigPrefs gives the id as an int, which is turned into text for each request.
		userId = ConfigPrefs.getInt2(AndroidUtils
				.getAppContext(), "userIdStr");
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		loadAccountInfo();
		toolbarLeftButton.setVisibility(View.GONE);
		toolbarRightButton.setVisibility(View.GONE);
		accountSettingsButton.setVisibility(View.VISIBLE);
		accountSettingsButton.setText("账号设置");
		accountSettingsButton.setEnabled(true);
		accountSettingsButton.setBackgroundResource(R.drawable.white_rect_clicking_style);
		accountSettingsButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.dark_sky_blue));
		backButton.setVisibility(View.VISIBLE);
		toolbarRightIcon.setVisibility(View.GONE);
		titleView.setText("收入提现");
		loadingPopup = new com.brariro.popup.TextPopup(AndroidUtils.getAppContext());
		loadingPopup.setMessage("正在校验");
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		accountSettingsButton.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		amountInput.addTextChangedListener(amountWatcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_toolbar_right_big:
			// When accountBound is true, only the flag is passed; otherwise the account and name
			// go along as well and are null if they have not been assigned yet.
			Bundle bundle = new Bundle();
			// 目前未绑定支付宝账号,则把未绑定账号标志置为true
			if (accountBound) {
				bundle.putBoolean(
						"unbind_alipay_account_flag", true);
			} else {
				// 目前已绑定支付宝账号,则把未绑定账号标志置为false并传递账号信息
				bundle.putBoolean(
						"unbind_alipay_account_flag", false);
				bundle.putString("aliPayAccount", aliPayAccount);
				bundle.putString("aliPayName", aliPayName);
			}
			// 跳转到老师版支付宝账号绑定或解绑界面
			IntentUtils.startActivity(this,
					TeacherSetingAlipayAccoutActivity.class, bundle);
			break;
		case R.id.image_toolbar_back:
			finish();
			break;
		case R.id.button_withdraw:
			// 目前为未绑定支付宝,弹出对话框提示绑定
			if (accountBound) {
				showBindAlipayDialog();
			} else if (amount > 0.0) {
				// amount + "" gives Java's text for a double, so 50 becomes "50.0", and that text
				// goes to the password panel and its callback. An amount of exactly 0.0 takes the
				// toast branch.
				confirmDialog = new ContentDialog(this, createPasswordView(amount + ""));
				confirmDialog.show();
			} else {
				ToastUtils.showToast(this, "提现金额不能小于0");
			}
			break;
		}
	}
}
