/*
 * Lets a student invite one teacher, identified by the "teacher_id" intent extra, to a paid task
 * and then pay for it. initData shows a loading state and asks the presenter for microlectures and
 * the teacher's details; onUserInfoLoaded fills in the price, total and microlecture list and
 * reveals the content. Submit requires a chosen service time and then opens the release popup,
 * whose listener drives the next step. When the presenter reports onTaskCreated, the stored
 * paymentMethod chooses balance, Alipay or WeChat payment. Successful payment callbacks finish the
 * screen with a result, and package-private fields stay within reach of the listener classes built
 * with this activity.
 */
package com.brariro.activity.student;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter2.MicrolectureListPanel;
import com.brariro.base.BaseActivity;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.contract.InvitationPresenter;
import com.brariro.contract.InvitationView;
import com.brariro.database.LoadingHelper;
import com.brariro.popup.CancelConfirmPopup;
import com.brariro.popup.DateTimePickerPopup;
import com.brariro.popup.LessonPickerPopup;
import com.brariro.popup.NotePopup;
import com.brariro.popup.OptionPopupA;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.presenter.TaskPresenterImpl;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.LogUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.TimeUtils;
import com.brariro.utils.ToastUtils;
import com.brariro.utils.WeChatPay;
import com.brariro.view.ContentDialog;

import java.util.ArrayList;

public class StudentInvitationTaskActivity extends BaseActivity implements OnClickListener,
		InvitationView {

	private LinearLayout stateContainer;
	private LoadingHelper stateView;
	private Button leftButton;
	private ImageView backButton;
	private Button rightButton;
	private TextView titleView;
	private ImageView rightIcon;
	private RelativeLayout microlectureLayout;
	private RelativeLayout teacherLayout;
	private RelativeLayout durationLayout;
	private Button submitButton;
	TextView priceLabel;
	private TextView priceView;
	TextView courseNameView;
	private TextView totalPriceView;
	TextView durationView;
	EditText amountInput;
	/**
	 * Hours string taken from the duration text; updatePrice parses it with Integer.parseInt, so
	 * it must hold only digits.
	 */
	String duration;
	String teacherId;
	/**
	 * Total in whole currency units; the WeChat payment multiplies it by 100.
	 */
	int totalPrice;
	/**
	 * Filled only in onUserInfoLoaded, where it is cleared first so reloads do not duplicate
	 * entries; the microlecture list dialog shows it.
	 */
	private ArrayList<MicrolectureInfoBean> microlectureList;
	/**
	 * Set through setSelectedMicrolecture and appended after the loaded microlectures on the next
	 * onUserInfoLoaded.
	 */
	private MicrolectureInfoBean selectedMicrolecture;
	int userId;
	String token;
	InvitationPresenter presenter;
	private TextPopup paymentDialog;
	private TextPopup publishDialog;
	OptionPopupA releasePopup;
	SingleButtonPopup paymentPopup;
	private TextWatcher emojiFilterWatcher = new EmojiFilterWatcher(this);
	NotePopup notePopup;
	DateTimePickerPopup teacherPopup;
	LessonPickerPopup durationPopup;
	/**
	 * Stays empty until a time is picked, and Submit refuses while it is empty; isTimeValid
	 * expects "date HH:mm" with one space.
	 */
	String serviceTime = "";
	CancelConfirmPopup confirmPopup;
	/**
	 * Compared against three fixed strings in onTaskCreated; any other value, including null,
	 * starts no payment.
	 */
	String paymentMethod;
	int servicePrice;
	String category;
	String courseLink = "";
	ContentDialog listDialog;
	String orderNumber;
	String coordinates;
	private String taskId;

	/**
	 * Wraps the current list in a panel whose selection listener receives this activity, and
	 * returns the panel's view for the dialog.
	 */
	private View createMicrolectureList(ArrayList<MicrolectureInfoBean> microlecture) {
		MicrolectureListPanel panel = new MicrolectureListPanel(microlecture, this,
				new InvitationTaskSelectListener(this));
		return panel.getView();
	}

	@Override
	protected View initView() {
		setContentView(R.layout.activity_invitation_task);
		// contentView is the inherited field returned to BaseActivity as this screen's root.
		contentView = findViewById(R.id.ll_custom_common_title_root);
		leftButton = (Button) findViewById(R.id.bt_common_back);
		backButton = (ImageView) findViewById(R.id.titile_iv_back);
		rightButton = (Button) findViewById(R.id.bt_common_back_need);
		titleView = (TextView) findViewById(R.id.tv_center_title_content);
		rightIcon = (ImageView) findViewById(R.id.titile_iv_more_opearate);
		priceLabel = (TextView) findViewById(R.id.TextView_PriceLabel);
		priceView = (TextView) findViewById(R.id.PriceValue);
		courseNameView = (TextView) findViewById(R.id.Category);
		totalPriceView = (TextView) findViewById(R.id.TotalPrice);
		amountInput = (EditText) findViewById(R.id.Number);
		durationView = (TextView) findViewById(R.id.TimeLengthText);
		submitButton = (Button) findViewById(R.id.Submit);
		teacherLayout = (RelativeLayout) findViewById(R.id.Teacher);
		durationLayout = (RelativeLayout) findViewById(R.id.TimeLength);
		microlectureLayout = (RelativeLayout) findViewById(R.id.WeikeBrief);
		stateContainer = (LinearLayout) findViewById(R.id.StateContainer);

		return contentView;
	}

	@Override
	protected void initData() {
		// Content stays in the loading state until onUserInfoLoaded calls showContent.
		stateView = new LoadingHelper(stateContainer);
		stateView.showLoading();
		// Built here, but setPresenter may later replace it.
		presenter = new TaskPresenterImpl(this);
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		coordinates = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "jinwei");
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("任务邀约");
		teacherId = this.getIntent().getStringExtra("teacher_id");
		microlectureList = new ArrayList<MicrolectureInfoBean>();
		// Both requests answer through this activity's view callbacks, not through return values.
		presenter.loadOneBuyWeike();
		presenter.loadTaskDetail(teacherId, coordinates);

		// Reads the duration text from the layout before any picker choice, so the first total
		// uses the layout's default hours.
		duration = PresenterFactory.extractHours(durationView.getText().toString().trim());

		// Both progress popups are created once and shown or dismissed by the presenter through
		// the show and hide callbacks.
		paymentDialog = new TextPopup(AndroidUtils.getAppContext());
		paymentDialog.setMessage("正在支付");
		publishDialog = new TextPopup(AndroidUtils.getAppContext());
		publishDialog.setMessage("正在发布");
	}

	@Override
	protected void initListener() {
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		durationLayout.setOnClickListener(this);
		teacherLayout.setOnClickListener(this);
		microlectureLayout.setOnClickListener(this);
		amountInput.addTextChangedListener(emojiFilterWatcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titile_iv_back:
			finish();
			break;
		case R.id.Submit:
			// Only emptiness is checked here; the one-hour rule is enforced later, and only on the
			// balance path.
			if (TextUtils.isEmpty(serviceTime)) {
				ToastUtils.showToast(this, "时间不能为空,请设置时间");
			} else {
				showReleasePopup();
			}
			break;
		case R.id.WeikeBrief:
			// A new dialog is built on each tap so it reflects the list as it is at that moment.
			listDialog = new ContentDialog(this, createMicrolectureList(microlectureList));
			listDialog.show();
			break;
		case R.id.TimeLength:
			showDurationPopup();
			break;
		case R.id.Teacher:
			showTeacherPopup();
			break;
		}
	}

	@Override
	public void showConfirmPopup() {
		confirmPopup = new CancelConfirmPopup(this, confirmListener);
		confirmPopup.showAtLocation(leftButton, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onNetworkError() {
		ToastUtils.showToast(this, "网络连接不可用,请稍后再试");
	}

	@Override
	public void onServerBusy() {
		ToastUtils.showToast(this, "系统繁忙,请稍后再试");
	}

	@Override
	public void showPublishingDialog() {
		publishDialog.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}

	@Override
	public void hidePublishingDialog() {
		PresenterFactory.dismiss(publishDialog);
	}

	@Override
	public void showPaymentDialog() {
		paymentDialog.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}

	@Override
	public void hidePaymentDialog() {
		PresenterFactory.dismiss(paymentDialog);
	}

	@Override
	public void showMessage(String msg) {
		ToastUtils.showToast(this, msg);
	}

	@Override
	public void showPaymentPopup() {
		paymentPopup = new SingleButtonPopup(this, paymentListener);
		paymentPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}

	@Override
	public void setSelectedMicrolecture(MicrolectureInfoBean microlecture) {

		selectedMicrolecture = microlecture;
	}

	@Override
	public void setPresenter(InvitationPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onPaySuccess() {
		finishWithResult();
	}

	@Override
	public void onBalancePaid() {
		finishWithResult();
	}

	@Override
	public void onTaskCreated(TaskInfoBean taskInfo) {
		// Kept as a string because the payment calls and finishWithResult all pass it as text.
		taskId = taskInfo.id + "";
		LogUtils.log("taskId=" + taskId);
		// The balance path only fetches the balance here; onBalanceChecked decides whether to pay.
		if ("payment_by_account_balance".equals(paymentMethod)) {
			presenter.loadBalance(userId + "", token);
		} else if ("payment_by_alipay".equals(paymentMethod)) {
			presenter.payByAlipay(this, totalPrice + "", taskId, userId + "");
		} else if ("payment_by_wechat".equals(paymentMethod)) {
			startWechatPayment(taskId);
		}
	}

	/**
	 * Example: price 80 and duration "2" give 160, shown as "￥160"; a non-numeric duration throws
	 * NumberFormatException.
	 */
	void updatePrice(int price, String duration) {
		totalPrice = Integer.parseInt(duration) * price;
		totalPriceView.setText("￥" + totalPrice);
	}

	@Override
	public void onUserInfoLoaded(UserInfoBean userInfo) {
		servicePrice = userInfo.myServicePrice;
		priceView.setText(servicePrice + "元/课时");
		updatePrice(servicePrice, duration);
		microlectureList.clear();
		stateView.showContent();
		// The cast requires weikeList to be an ArrayList; the selected microlecture is added to
		// that list object itself before being copied.
		@SuppressWarnings("unchecked")
		ArrayList<MicrolectureInfoBean> weikelist = (ArrayList<MicrolectureInfoBean>) userInfo.weikeList;
		if (selectedMicrolecture != null) {
			weikelist.add(selectedMicrolecture);
		}
		microlectureList.addAll(weikelist);
		// The first entry becomes the default course name and link; with an empty list both keep
		// their previous values.
		if (!microlectureList.isEmpty()) {
			courseNameView.setText(microlectureList.get(0).getCourseName());
			courseLink = microlectureList.get(0).getLink();
		}
	}

	private void startWechatPayment(String taskId) {
		// Setting this flag and clearing the recharge and transfer flags leaves only the
		// invitation purpose marked true; StudentRechargeActivity sets the same three keys the
		// other way round.
		ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "invitation_task_by_wechat", true);
		ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "recharge_by_wechat", false);
		ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "trans_by_wechat", false);
		// Task, category, reward and teacher are saved to preferences so they remain available
		// after the WeChat flow returns.
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "taskIdStr", taskId + "");
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "category", category);
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "reward", totalPrice + "");
		ConfigPrefs.putString2(AndroidUtils.getAppContext(), "friendId", teacherId);
		// Amount is sent in hundredths: a total of 160 becomes "16000".
		WeChatPay.startGuaranteePayment(taskId, totalPrice * 100 + "");
	}

	@Override
	public void onBalanceChecked(double balance) {
		// If the balance is short, the note popup opens instead and no time check runs.
		if (balance >= totalPrice) {
			if (isTimeValid(serviceTime)) {
				presenter.payWithBalance(taskId, totalPrice + "", userId + "", token);
			} else {
				ToastUtils.showToast(this, "任务时间至少距离当前时间一个小时");
			}
		} else {
			showNotePopup();
		}
	}

	// 任务时间需晚于当前时间至少一小时
	boolean isTimeValid(String servicesTime) {
		// The date part is compared with today and tomorrow from TimeUtils; any other date is
		// accepted without a time check, and a value with no space or colon throws.
		LogUtils.log("servicesTime=" + servicesTime);
		String[] strings = servicesTime.split(" ");
		if (strings[0].equals(TimeUtils.getDate())) {
			String[] temp = strings[1].split(":");
			String[] CdcTime = TimeUtils.getTimeString().split(":");
			int hour = Integer.parseInt(temp[0]);
			int min = Integer.parseInt(temp[1]);
			int HH = Integer.parseInt(CdcTime[0]);
			int MM = Integer.parseInt(CdcTime[1]);
			// Same day: a gap of two or more hours passes, and a gap of exactly one hour needs
			// strictly more minutes. With the time now 14:30, 15:31 and 16:00 pass, while 15:30
			// and 14:59 fail.
			if (hour - HH > 1) {
				return true;
			} else if (hour - HH == 1) {
				if (min - MM > 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else if (strings[0].equals(TimeUtils.getTomorrowDate())) {
			String[] temp = strings[1].split(":");
			String[] CdcTime = TimeUtils.getTimeString().split(":");
			int hour = Integer.parseInt(temp[0]);
			int min = Integer.parseInt(temp[1]);
			int HH = Integer.parseInt(CdcTime[0]);
			int MM = Integer.parseInt(CdcTime[1]);
			// Tomorrow: any time passes if it is now before 23:00. At 23:xx, target hour 1 or
			// later passes, and 00:mm passes only if mm is greater than the current minute; at
			// 23:40, 00:50 passes and 00:20 fails.
			if (HH < 23) {
				return true;
			} else if (HH == 23) {
				if (hour >= 1) {
					return true;
				} else if (hour == 0) {
					if (min - MM > 0) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}

		} else {

			return true;

		}
	}

	private void finishWithResult() {
		// Reuses the launching intent as the result; the category travels under the key
		// "microlecture".
		Intent i = getIntent();
		i.putExtra("taskIdStr", taskId);
		i.putExtra("reward", totalPrice + "");
		i.putExtra("microlecture", category);
		setResult(RESULT_OK, i);
		finish();
		overridePendingTransition(R.anim.activity_fade_in,
				R.anim.activity_fade_out);
	}

	private void showTeacherPopup() {
		// The picker popups are created on first use and reused afterwards, so they keep their
		// state between openings.
		if (teacherPopup == null)
			teacherPopup = new DateTimePickerPopup(this, teacherListener);
		teacherPopup.showAtLocation(teacherLayout, Gravity.BOTTOM, 0, 0);
	}

	private void showDurationPopup() {
		if (durationPopup == null)
			durationPopup = new LessonPickerPopup(this, durationListener);
		durationPopup.showAtLocation(durationLayout, Gravity.BOTTOM, 0, 0);
	}

	protected void showNotePopup() {
		if (notePopup == null)
			notePopup = new NotePopup(this, noteListener);
		notePopup.showAtLocation(submitButton, Gravity.BOTTOM, 0, 0);

	}

	private void showReleasePopup() {
		if (releasePopup == null)
			releasePopup = new OptionPopupA(this, releaseListener);
		releasePopup.showAtLocation(submitButton, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Field initializers run when the activity is constructed, so these listeners already exist
	 * before any popup that uses them is built.
	 */
	private OnClickListener paymentListener = new InvitationLoginListener(this);

	private OnClickListener releaseListener = new PaymentMethodListener(this);

	private OnClickListener teacherListener = new GradePickerListener(this);

	private OnClickListener durationListener = new TimePickerListener(this);

	private OnClickListener noteListener = new InvitationTaskRechargeClickListener(this);

	private OnClickListener confirmListener = new InvitationTaskPersonalityClickListener(this);
}
