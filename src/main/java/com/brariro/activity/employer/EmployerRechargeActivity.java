/*
 * Lets a signed-in user top up their balance through Alipay or WeChat Pay with a whole-number
 * amount from 1 to 5000. A stored user id of 0 makes initData show the login prompt at once. Each
 * click re-reads and validates the amount before a payment route is chosen. The Alipay route runs
 * the blocking PayTask.pay on a worker thread and returns the raw result string to the Handler as
 * message 0. The WeChat route hands off to WechatPayUtils and records a preference flag.
 */
package com.brariro.activity.employer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.activity.WalletActivity;
import com.brariro.base.BaseActivity;
import com.brariro.pay.PayResult;
import com.brariro.widget.LoginPromptPopup;
import com.brariro.utils.AppContext;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.PayOrderUtils;
import com.brariro.utils.PreferenceUtils;
import com.brariro.utils.ToastUtils;
import com.brariro.utils.WechatPayUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EmployerRechargeActivity extends BaseActivity implements OnClickListener {

	private Button backButton;
	private ImageView titleBackIcon;
	private Button needBackButton;
	private ImageView moreIcon;
	private TextView titleText;
	
	private Button alipayButton;
	private Button wechatButton;
	private EditText amountEdit;
	
	LoginPromptPopup tipPopup;
	private int userId;
	/**
	 * Stays unchanged when the field is empty on a click, which is why each payment case also
	 * checks amountStr.
	 */
	private int amount;
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			// Only status "9000" leaves this screen, opening the wallet; every other status is
			// only logged and the user stays here.
			case 0:{
				// 支付结果
				PayResult payResult=new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					IntentUtils.startActivity(EmployerRechargeActivity.this, WalletActivity.class);
					finish();
				}else{
					if (TextUtils.equals(resultStatus, "8000")) {
						LogUtils.log("支付结果确认中");						
					} else {
						// 其他值判断为支付失败
						LogUtils.log("支付失败");		
					}
				}				break;
			}
			default:
				break;
			}
		};
	};
	private OnClickListener popupClickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			tipPopup.dismiss();
			switch(v.getId()){
			case R.id.bt_sure:
				IntentUtils.startActivity(EmployerRechargeActivity.this, LoginActivity.class);
				finish();
				break;
			}
		}
	};

	@Override
	protected View initView() {
		setContentView(R.layout.activity_recharge);
		titleRootView=findViewById(R.id.ll_custom_common_title_root);
		backButton=(Button) findViewById(R.id.bt_common_back);
		titleBackIcon=(ImageView) findViewById(R.id.titile_iv_back);
		needBackButton=(Button) findViewById(R.id.bt_common_back_need);
		moreIcon=(ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleText=(TextView) findViewById(R.id.tv_center_title_content);
		amountEdit=(EditText) findViewById(R.id.et_recharge_money);
		alipayButton=(Button) findViewById(R.id.bt_recharge_by_alipay);
		wechatButton=(Button) findViewById(R.id.bt_recharge_by_wechat);
		return titleRootView;
		
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.GONE);
		needBackButton.setVisibility(View.GONE);
		titleBackIcon.setVisibility(View.VISIBLE);
		moreIcon.setVisibility(View.GONE);
		titleText.setText("充值");
		// Read once here and reused in payByAlipay as the user field of the order.
		userId=PreferenceUtils.getInt(AppContext.getContext(), "userIdStr");
		 
		if(userId==0){
			showTipPopup();
		}
	}

	@Override
	protected void initListener() {
		titleBackIcon.setOnClickListener(this);
		alipayButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Parsed on every click, including the back icon; text that is not an integer becomes 0
		// and is rejected below.
		String amountStr=amountEdit.getText().toString().trim();
		if(!TextUtils.isEmpty(amountStr)){
			try {
				amount=Integer.parseInt(amountStr);
			} catch (NumberFormatException e) {
				amount=0;
			}
		}
		switch(v.getId()){
		case R.id.titile_iv_back:
			finish();
			break;
		case R.id.bt_recharge_by_wechat:
			// 跳转到微信支付
			if(TextUtils.isEmpty(amountStr)||amount==0){
				ToastUtils.show(this, "请输入正确的金额");
				break;
			}
			if(amount>5000){
				ToastUtils.show(this, "每日最高充值5000元");
				break;
			}
			// A negative entry such as "-3" passes the empty and upper-limit checks but fails this
			// one, so the click does nothing.
			if(amount<=5000&&amount>0){
				final IWXAPI api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
				if(api.isWXAppInstalled()){
					payByWechat(amount);
				}else{
					ToastUtils.show(this, "未安装微信");
				}
			}
			break;
		case R.id.bt_recharge_by_alipay:
			// 跳转到支付宝支付
			if(TextUtils.isEmpty(amountStr)||amount==0){
				ToastUtils.show(this, "请输入正确的金额");
				break;
			}
			if(amount>5000){
				ToastUtils.show(this, "每日最高充值5000元");
				break;
			}
			if(amount<=5000&&amount>0){
				payByAlipay(amount);
			}
			break;
		}
	}

	/**
	 * 使用支付宝支付
	 * @param amount
	 */
	private void payByAlipay(int amount) {
		// Builds the order from the fixed subject, the "recharge" type, the user id and the amount
		// as strings, then signs it.
		String orderInfo = PayOrderUtils.getOrderInfo("英语口语陪练","recharge", userId+"",amount+"");
		
		String sign = PayOrderUtils.sign(orderInfo);
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + PayOrderUtils.getSignType();
		// PayTask.pay blocks until the payment flow ends, so it runs on a worker thread; the
		// result reaches the UI thread only through the Handler.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(EmployerRechargeActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	/**
	 * 使用微信充值
	 * @param amount
	 */
	private void payByWechat(int amount){
		// The amount is multiplied by 100 before the hand-off, so an entry of 50 is passed as
		// "5000".
		WechatPayUtils.pay(amount*100+"");
		PreferenceUtils.putBoolean(AppContext.getContext(), "recharge_by_wechat", true);
	}
	/**
	 * 显示登录提示窗口
	 */
	private void showTipPopup() {
		tipPopup=new LoginPromptPopup(this,popupClickListener );
		tipPopup.showAtLocation(titleBackIcon, Gravity.CENTER, 0, 0);
	}
	
}
