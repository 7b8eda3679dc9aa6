/*
 * Lets the user pick a reward of 5, 10, 20 or 50, add a note and pay it to the user passed in the
 * message_user_info_bundle extra. The activity is the view of PaymentPresenter: the submit button
 * opens a payment method popup. Presenter results come back through onTransferCreated,
 * onBalanceChecked, the dialog show and dismiss methods and returnWithTransfer, which hands notes,
 * transferId and reward back to the caller. amount, notes, paymentType and transferId are state
 * shared across these callbacks. The listener objects held in fields are each given this activity.
 */
package com.brariro.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.TransferInfoBean;
import com.brariro.contract.PaymentHandler;
import com.brariro.contract.PaymentView2;
import com.brariro.presenter.PaymentPresenter;
import com.brariro.popup.NotePopup;
import com.brariro.popup.OptionPopupA;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.StatusBarUtils;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.ToastUtils;
import com.brariro.utils.WeChatPay;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/** 赞赏付款页面 */
public class AdmirePaymentActivity extends BaseActivity implements
		View.OnClickListener, PaymentView2 {

	private ImageView backImage;
	private ImageView hiddenImage;
	private Button titleButton;
	private Button hiddenButton;
	private TextView titleText;

	private TextView nameText;
	private CircleImageView avatarImage;

	// 金额按钮
	private Button amount5Button, amount10Button, amount20Button,
			amount50Button;
	// 提交按钮
	private Button submitButton;

	EditText noteEdit;

	/**
	 * Starts at 5 until an amount button is tapped; each selectAmount method overwrites it, and it
	 * is used as the transfer amount and returned as the reward string.
	 */
	float amount = 5f;
	/**
	 * Starts empty; it is returned to the caller and stored in preferences for WeChat payments.
	 */
	String notes = "";
	PaymentHandler presenter;
	MessageUserInfoBean recipient;
	String token;
	int userId;
	/**
	 * onTransferCreated compares this against three fixed strings; any other value, including
	 * null, makes that method only record and log the transfer id.
	 */
	String paymentType;


	private TextPopup loadingDialog;
	private TextPopup payingDialog;
	SingleButtonPopup paymentPopup;
	OptionPopupA paymentMethodPopup;
	NotePopup payOptionPopup;

	/**
	 * Empty until onTransferCreated stores the id of the created transfer; onBalanceChecked and
	 * the return methods use that stored id.
	 */
	private String transferId = "";

	@Override
	public void setPresenter(PaymentHandler presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showToast(String message) {
		ToastUtils.showToast(this, message);
	}

	@Override
	public void showNetworkError() {
		showToast("网络连接不可用,请稍后再试");
	}

	@Override
	public void showServerBusy() {
		showToast("系统繁忙,请稍后再试");
	}

	@Override
	protected void initData() {
		presenter = new PaymentPresenter(this);

		titleButton.setVisibility(View.GONE);
		hiddenButton.setVisibility(View.GONE);
		backImage.setVisibility(View.VISIBLE);
		hiddenImage.setVisibility(View.GONE);
		titleText.setText("赞赏");

		// 设置可以自由换行
		noteEdit.setSingleLine(false);
		noteEdit.setHorizontallyScrolling(false);

		// initData requires this extra, since headPicture and name are dereferenced right after it
		// is read.
		recipient = (MessageUserInfoBean) (getIntent()
				.getSerializableExtra("message_user_info_bundle"));
		userId = ConfigPrefs.getInt2(
				AndroidUtils.getAppContext(), "userIdStr");
		token = ConfigPrefs.getString2(
				AndroidUtils.getAppContext(), "token");
		// 加载图片
		String url = "http://203.0.113.10:8282/app/resource/" + recipient.headPicture;
		String path = ImageCacheUtils.getCachedPath(url);
		if (path != null) {
			// 读取缓存
			path = "file://" + path;
			ImageLoader.getInstance().displayImage(path, avatarImage);
		} else {
			// 下载并缓存图片
			ImageLoader.getInstance().displayImage(url, avatarImage);
		}

		nameText.setText(recipient.name);

		// Both dialogs are created once here and reused by the show and dismiss methods.
		loadingDialog = new TextPopup(AndroidUtils.getAppContext());
		loadingDialog.setMessage("正在加载");
		payingDialog = new TextPopup(AndroidUtils.getAppContext());
		payingDialog.setMessage("正在支付");
	}

	@Override
	protected View initView() {
		setContentView(R.layout.activity_admire_payment);
		// The translucent status bar is applied only on KitKat and newer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			StatusBarUtils.setTranslucentStatus(this);
		}

		titleBar = findViewById(R.id.title_relativelayout);
		titleButton = (Button) findViewById(R.id.title_button);
		backImage = (ImageView) findViewById(R.id.back_imageview);
		hiddenButton = (Button) findViewById(R.id.textview_button);
		hiddenImage = (ImageView) findViewById(R.id.help_imageview);
		titleText = (TextView) findViewById(R.id.title_textview);

		nameText = (TextView) findViewById(R.id.pay_textview_name);
		avatarImage = (CircleImageView) findViewById(R.id.circleimageview);

		amount5Button = (Button) findViewById(R.id.button_of5);
		amount10Button = (Button) findViewById(R.id.button_of10);
		amount20Button = (Button) findViewById(R.id.button_of20);
		amount50Button = (Button) findViewById(R.id.button_of50);

		submitButton = (Button) findViewById(R.id.button_submit);

		noteEdit = (EditText) findViewById(R.id.edittext_note);
		return titleBar;
	}

	@Override
	protected void initListener() {
		backImage.setOnClickListener(this);

		amount5Button.setOnClickListener(this);
		amount10Button.setOnClickListener(this);
		amount20Button.setOnClickListener(this);
		amount50Button.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// noteWatcher is set by a field initializer, so it already exists by the time initListener
		// runs.
		noteEdit.addTextChangedListener(noteWatcher);
	}

	@Override
	public void showLoadingDialog() {
		loadingDialog.showAtLocation(backImage, Gravity.CENTER, 0, 0);
	}

	@Override
	public void dismissLoadingDialog() {
		// The null and isShowing checks make this a no-op when the dialog was never created or is
		// already closed.
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void onBalanceChecked(double balance) {
		// balance is a double and amount a float promoted to double. For example, balance 8.0 with
		// amount 10 opens the pay option popup, while balance 10.0 starts the transfer.
		if (balance >= amount) {
			// 余额充足,可以支付
			presenter.startTransfer(transferId, amount,
					String.valueOf(userId), token);
		} else {
			showPayOptionPopup();
		}
	}

	@Override
	public void showPasswordPopup() {
		// A new popup is created on every call rather than reused.
		paymentPopup = new SingleButtonPopup(this, passwordListener);
		paymentPopup.showAtLocation(backImage, Gravity.CENTER, 0, 0);
	}

	@Override
	public void returnWithTransfer() {
		// Results are written into the intent that started this screen; for example, amount 5 is
		// returned as the reward string "5.0".
		Intent intent = getIntent();
		intent.putExtra("notes", notes);
		intent.putExtra("transferId", transferId);
		intent.putExtra("reward", String.valueOf(amount));

		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void returnWithTransferAlt() {
		// Identical to returnWithTransfer: same extras and same result.
		Intent intent = getIntent();
		intent.putExtra("notes", notes);
		intent.putExtra("transferId", transferId);
		intent.putExtra("reward", String.valueOf(amount));

		setResult(RESULT_OK, intent);
		finish();
	}

	private TextWatcher noteWatcher = new ArticleInputWatcher(this);

	@Override
	public void showPayingDialog() {
		payingDialog.showAtLocation(backImage, Gravity.CENTER, 0, 0);
	}

	@Override
	public void dismissPayingDialog() {
		if (payingDialog != null) {
			if (payingDialog.isShowing()) {
				payingDialog.dismiss();
			}
		}
	}

	@Override
	public void onTransferCreated(TransferInfoBean transfer) {
		// The id is kept for onBalanceChecked and for the extras returned to the caller.
		transferId = transfer.id;
		LogUtils.log("transferId=" + transferId);
		if ("payment_by_account_balance".equals(paymentType)) {
			// 账户余额
			presenter.startRecharge(String.valueOf(userId), token);
		} else if ("payment_by_alipay".equals(paymentType)) {
			// 支付宝支付
			presenter.startPayment(this, transfer.id, transfer.transMoney,
					transfer.userIdFrom, transfer.userIdTo);
		} else if ("payment_by_wechat".equals(paymentType)) {
			// 微信支付
			ConfigPrefs.putString2(AndroidUtils.getAppContext(),
					"notes", notes);
			// The note, transfer id, reward and recipient id are saved to preferences before
			// WeChat payment starts, so they outlive this activity.
			ConfigPrefs.putString2(AndroidUtils.getAppContext(),
					"transferId", transfer.id);

			ConfigPrefs.putString2(AndroidUtils.getAppContext(),
					"reward", String.valueOf(amount));
			ConfigPrefs.putString2(AndroidUtils.getAppContext(),
					"friendId", recipient.userId);

			// Only trans_by_wechat is set true; the recharge and invitation flags are cleared so a
			// value from an earlier flow cannot stay set alongside it.
			ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(),
					"recharge_by_wechat", false);
			ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(),
					"invitation_task_by_wechat", false);
			ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(),
					"trans_by_wechat", true);
			// Converts the amount to hundredths, rounded to nearest. For example, 5.0 gives 500,
			// and 19.996 gives 1999.6 + 0.5 = 2000.1, which is cast to 2000.
			int money = (int) (transfer.transMoney * 100 + 0.5f);
			WeChatPay.startTransPayment(transfer.id, String.valueOf(money),
					transfer.userIdFrom, transfer.userIdTo);
		}
	}

	private View.OnClickListener passwordListener = new AdmirePaymentLogoutListener(
			this);

	private void showPaymentMethodPopup() {
		// A new popup is created each time submit is tapped; its clicks go to
		// paymentMethodListener.
		paymentMethodPopup = new OptionPopupA(this, paymentMethodListener);
		paymentMethodPopup.showAtLocation(backImage, Gravity.BOTTOM, 0, 0);
	}

	private View.OnClickListener paymentMethodListener = new AdmirePaymentClickListener(
			this);

	/** 选择50 */
	private void selectAmount50() {
		// Each selectAmount method marks its own button selected, resets the other three to normal
		// and then sets amount, so after any tap one button looks selected.
		amount50Button.setBackgroundResource(R.drawable.checkbox_selected_bg);
		amount50Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_white));

		amount5Button.setBackgroundResource(R.drawable.checkbox_normal_bg);
		amount5Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_gray));
		amount10Button.setBackgroundResource(R.drawable.checkbox_normal_bg);
		amount10Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_gray));
		amount20Button.setBackgroundResource(R.drawable.checkbox_normal_bg);
		amount20Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_gray));

		amount = 50f;
	}

	/** 选择20 */
	private void selectAmount20() {
		amount20Button.setBackgroundResource(R.drawable.checkbox_selected_bg);
		amount20Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_white));

		amount5Button.setBackgroundResource(R.drawable.checkbox_normal_bg);
		amount5Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_gray));
		amount10Button.setBackgroundResource(R.drawable.checkbox_normal_bg);
		amount10Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_gray));
		amount50Button.setBackgroundResource(R.drawable.checkbox_normal_bg);
		amount50Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_gray));

		amount = 20f;
	}

	/** 选择10 */
	private void selectAmount10() {
		amount10Button.setBackgroundResource(R.drawable.checkbox_selected_bg);
		amount10Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_white));

		amount5Button.setBackgroundResource(R.drawable.checkbox_normal_bg);
		amount5Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_gray));
		amount20Button.setBackgroundResource(R.drawable.checkbox_normal_bg);
		amount20Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_gray));
		amount50Button.setBackgroundResource(R.drawable.checkbox_normal_bg);
		amount50Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_gray));

		amount = 10f;
	}

	/** 选择5 */
	private void selectAmount5() {
		amount5Button.setBackgroundResource(R.drawable.checkbox_selected_bg);
		amount5Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_white));

		amount10Button.setBackgroundResource(R.drawable.checkbox_normal_bg);
		amount10Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_gray));
		amount20Button.setBackgroundResource(R.drawable.checkbox_normal_bg);
		amount20Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_gray));
		amount50Button.setBackgroundResource(R.drawable.checkbox_normal_bg);
		amount50Button.setTextColor(AndroidUtils
				.getColor2(R.color.pale_gray));

		amount = 5f;
	}

	private void showPayOptionPopup() {
		// Unlike the other popups, this one is created once on first use and then reused.
		if (payOptionPopup == null) {
			payOptionPopup = new NotePopup(this, payOptionListener);
		}
		payOptionPopup.showAtLocation(backImage, Gravity.BOTTOM, 0, 0);
	}

	private View.OnClickListener payOptionListener = new PaymentDialogClickListener(
			this);

	@Override
	public void onClick(View v) {
		// The back arrow finishes without calling setResult, so the caller gets no transfer
		// extras.
		switch (v.getId()) {
		case R.id.button_of5:// 赞赏5元
			selectAmount5();
			break;
		case R.id.button_of10:// 赞赏10元
			selectAmount10();
			break;
		case R.id.button_of20:// 赞赏20元
			selectAmount20();
			break;
		case R.id.button_of50:// 赞赏50元
			selectAmount50();
			break;
		case R.id.button_submit:// 提交按钮
			showPaymentMethodPopup();
			break;
		case R.id.back_imageview:// 点击返回箭头
			finish();
			break;
		default:
			break;
		}
	}
}
