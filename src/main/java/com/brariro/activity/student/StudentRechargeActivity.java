/*
 * Tops up the student's account balance through Alipay or WeChat. initData reads the stored user
 * id and offers login when it is 0. Each click parses the amount and checks that it is between 1
 * and 5000. Alipay builds and signs an order string, then runs the payment on a new thread whose
 * outcome goes to resultHandler. WeChat first sets the purpose flags and then starts a recharge in
 * hundredths.
 */
package com.brariro.activity.student;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.SignUtils;
import com.brariro.utils.ToastUtils;
import com.brariro.utils.WeChatPay;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StudentRechargeActivity extends BaseActivity implements OnClickListener {

	private Button leftButton;
	private ImageView backButton;
	private Button rightButton;
	private ImageView rightIcon;
	private TextView titleView;
	private EditText amountInput;
	private Button alipayButton;
	private Button wechatButton;
	SingleButtonPopup loginPopup;
	/**
	 * Kept between clicks, and only overwritten when the input is non-empty; the empty-text check
	 * covers the stale value.
	 */
	private int amount;
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new RechargePayResultHandler(this);
	private int userId;

	@Override
	protected View initView() {
		setContentView(R.layout.activity_recharge);
		contentView = findViewById(R.id.ll_custom_common_title_root);
		leftButton = (Button) findViewById(R.id.bt_common_back);
		backButton = (ImageView) findViewById(R.id.titile_iv_back);
		rightButton = (Button) findViewById(R.id.bt_common_back_need);
		rightIcon = (ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleView = (TextView) findViewById(R.id.tv_center_title_content);
		amountInput = (EditText) findViewById(R.id.et_recharge_money);
		alipayButton = (Button) findViewById(R.id.bt_recharge_by_alipay);
		wechatButton = (Button) findViewById(R.id.bt_recharge_by_wechat);
		return contentView;
	}

	@Override
	protected void initData() {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("充值");
		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		// A user id of 0 means no user is stored, so the login popup is shown over the screen.
		if (userId == 0) {
			showLoginPopup();
		}
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		alipayButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Parsed on every click, the back button included. Non-numeric text becomes 0 and is
		// rejected; "-5" parses to -5 and matches no branch, so nothing happens.
		String str = amountInput.getText().toString().trim();
		if (!TextUtils.isEmpty(str)) {
			try {
				amount = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				amount = 0;
			}
		}
		switch (v.getId()) {
		case R.id.titile_iv_back:
			finish();
			break;
		case R.id.bt_recharge_by_alipay:
			if (TextUtils.isEmpty(str) || amount == 0) {
				ToastUtils.showToast(this, "请输入正确的金额");
			} else if (amount > 5000) {
				ToastUtils.showToast(this, "每日最高充值5000元");
			} else if (amount <= 5000 && amount > 0) {
				requestAlipayOrder(amount);
			}
			break;
		case R.id.bt_recharge_by_wechat:
			if (TextUtils.isEmpty(str) || amount == 0) {
				ToastUtils.showToast(this, "请输入正确的金额");
			} else if (amount > 5000) {
				ToastUtils.showToast(this, "每日最高充值5000元");
			} else if (amount <= 5000 && amount > 0) {
				IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
				// Recharge starts only when the WeChat app reports itself installed.
				if (api.isWXAppInstalled()) {
					startWechatRecharge(amount);
				} else {
					ToastUtils.showToast(this, "未安装微信");
				}
			}
			break;
		default:
			break;
		}
	}

	private void startWechatRecharge(int amount) {
		// Marks the WeChat flow as a recharge and clears the invitation and transfer flags, so
		// only one purpose is marked true.
		ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "recharge_by_wechat", true);
		ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "invitation_task_by_wechat", false);
		ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "trans_by_wechat", false);
		// Example: 50 becomes "5000" hundredths.
		WeChatPay.startRecharge(amount * 100 + "");
	}

	private void requestAlipayOrder(int amount) {
		String orderInfo = SignUtils.getOrderInfo("英语口语陪练", "recharge", userId + "", amount + "");
		String sign = SignUtils.sign(orderInfo);
		try {
			// The signature is URL-encoded before being placed in quotes; if the encoding fails,
			// the raw signature is kept.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The result has the form orderInfo&sign="…"& followed by the sign-type part.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + SignUtils.getSignType();
		Runnable payRunnable = new AlipayPayRunnable(this, payInfo);
		// The payment runs off the UI thread.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private void showLoginPopup() {
		loginPopup = new SingleButtonPopup(this, popupListener);
		loginPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}

	private OnClickListener popupListener = new RechargeLoginClickListener(this);
}
