/*
 * Screen where a student confirms payment for a task. It opens in one of two ways: from a chat
 * payment reminder, which carries only a task id string, or with a full TaskInfoBean, whose fields
 * are shown at once. Both paths then request the task detail by id, and the pay button repeats
 * that request while task or teacherInfo is null. When the task status is "2", the confirm popup
 * is offered, and confirmPayment posts user id, task id and token while a loading popup is shown.
 * An activity result for request 4660 opens a chat marked as already paid and finishes this
 * screen.
 */
package com.brariro.activity.student;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.activity.ChatActivity;
import com.brariro.base.BaseActivity;
import com.brariro.bean.ApplyTeacherInfo;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.database.UserInfoCache;
import com.brariro.popup.ConfirmPayPopup;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;
import com.brariro.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务确认付款界面
 */
public class StudentTaskConfirmPaymentActivity extends BaseActivity implements
		View.OnClickListener {

	private Button actionButton;

	private ImageView backButton;

	private Button footerButton;

	private ImageView menuImage;

	private TextView titleText;

	private Button payButton;

	/**
	 * The task detail views are package-private, unlike the title-bar views, so other classes in
	 * this package can reach them.
	 */
	CircleImageView avatarImage;
	
	TextView weikeNameText;
	TextView rewardText;
	TextView relativeTimeText;
	TextView timeLengthText;
	TextView notesText;
	TextView detailText;
	
	/**
	 * Set from the intent on the normal path. On the reminder path this class never assigns it,
	 * and onClick treats null as detail not yet loaded.
	 */
	TaskInfoBean task;
	
	private int userId;
	private String token;
	/**
	 * Created in initData with the application context and shown while confirmPayment's request is
	 * in flight.
	 */
	TextPopup loadingDialog;
	ConfirmPayPopup confirmPopup;
	/**
	 * This class never assigns it; while it is null, the pay button reloads the detail instead of
	 * offering payment.
	 */
	ApplyTeacherInfo teacherInfo;
	
	SingleButtonPopup paymentPopup;
	/**
	 * True when the screen was opened from a chat payment reminder; in that case only taskId comes
	 * from the intent.
	 */
	boolean paymentRemindFlag;
	
	/**
	 * The only task key sent to the server, taken either from taskIdStr or from task.id.
	 */
	int taskId;
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_task_payment);
		rootView = findViewById(R.id.ll_custom_common_title_root);
		actionButton = (Button) findViewById(R.id.bt_common_back);
		backButton = (ImageView) findViewById(R.id.titile_iv_back);
		footerButton = (Button) findViewById(R.id.bt_common_back_need);
		menuImage = (ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleText = (TextView) findViewById(R.id.tv_center_title_content);
		payButton=(Button) findViewById(R.id.bt_payment);
		

		avatarImage=(CircleImageView) findViewById(R.id.civ_headPic);
		weikeNameText=(TextView) findViewById(R.id.tv_task_category_content);
		rewardText=(TextView) findViewById(R.id.tv_money_reward_content);
		relativeTimeText=(TextView) findViewById(R.id.tv_task_time_content);
		timeLengthText=(TextView) findViewById(R.id.tv_task_duration_content);
		notesText=(TextView) findViewById(R.id.tv_task_remark_content);
		detailText=(TextView) findViewById(R.id.tv_name);
		
		return rootView;
	}

	@Override
	protected void initData() {
		actionButton.setVisibility(View.GONE);
		footerButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		menuImage.setVisibility(View.GONE);
		titleText.setText("任务详情");
		
		// getExtras is used without a null check, so the screen must be started with extras.
		Bundle bundle=getIntent().getExtras();
		
		paymentRemindFlag=bundle.getBoolean("chat_payment_remind_flag", false);
		if(paymentRemindFlag)
		{
			// The reminder path passes the id as a string, so a non-numeric value makes parseInt
			// throw NumberFormatException.
			taskId = Integer.parseInt(bundle.getString("taskIdStr"));
		}
		else
		{
			task = (TaskInfoBean) bundle.getSerializable("task_detail_bundle");
			rewardText.setText("赏金￥"+task.reward);
			weikeNameText.setText(task.weikeNameAndLevel);
			timeLengthText.setText(PresenterFactory.formatTimeLength(task.timeLength));
			relativeTimeText.setText(task.relativeToCurrentTime);
			notesText.setText(task.notes);
			taskId = task.id;
		}
		
		// User id and token come from saved preferences and are read once here, so a login change
		// while this screen is open is not picked up.
		userId=ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token=ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");

		loadingDialog=new TextPopup(AndroidUtils.getAppContext());
		loadingDialog.setMessage("正在支付");
		// The detail is requested on both paths, including when a task was already passed in.
		loadTaskDetail(taskId);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	/**
	 * Built with a reference to this activity, and package-private so other classes in this
	 * package can post to it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ConfirmPaymentHandler(this);

	/**
	 * 根据task id加载task的详细资料
	 */
	private void loadTaskDetail(int taskId)
	{
		LogUtils.log("确认支付---taskId="+taskId);
		
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("id", taskId+""));
		// The id is sent as a decimal string under "id", and the response goes to a
		// PaymentTaskDetailCallback holding this activity.
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/task/findDetail.do", params, new PaymentTaskDetailCallback(this));
	}
	
	/**
	 * Each call builds a new popup, unlike showConfirmPopup, which reuses one.
	 */
	final void showPaymentPopup() {
		paymentPopup=new SingleButtonPopup(StudentTaskConfirmPaymentActivity.this,paymentPopupListener);
		paymentPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 显示确认支付弹窗
	 */
	private void showConfirmPopup()
	{
		// Created on first use and reused on later taps.
		if(confirmPopup==null)
		{
			confirmPopup=new ConfirmPayPopup(StudentTaskConfirmPaymentActivity.this, confirmPopupListener);
		}
		confirmPopup.showAtLocation(payButton, Gravity.BOTTOM, 0, 0);
	}

	private View.OnClickListener paymentPopupListener = new ConfirmPaymentLoginClickListener(this);

	//弹窗监听器
	private View.OnClickListener confirmPopupListener = new ConfirmPaymentRetryClickListener(this);
	
	
	//确认支付
	final void confirmPayment() {
		// The loading popup is shown before the request goes out, centred in the pay button's
		// window.
		loadingDialog.showAtLocation(payButton, Gravity.CENTER, 0, 0);
		List<RequestParam> params = new ArrayList<RequestParam>();
		// Ids are sent as decimal strings; for example, taskId 37 becomes "37".
		params.add(new RequestParam("userIdStr", userId+""));
		params.add(new RequestParam("taskIdStr", taskId+""));
		LogUtils.log("taskId="+taskId+"");
		params.add(new RequestParam("token", token));
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/payment/confirmPay.do", params,
				new PaymentOperationCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// RESULT_OK and RESULT_CANCELED for request 4660 run the same steps: both open the chat as
		// already paid and differ only in the log text. Any other result code or request code does
		// nothing.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 4660:
				LogUtils.log("已经评价回调");
				// data must be non-null and hold a user_bundle extra. With RESULT_CANCELED, this
				// depends on the returning screen having set a result intent.
				String reward=data.getStringExtra("reward");
				
				UserInfoBean userInfo=(UserInfoBean) data.getSerializableExtra("user_bundle");
				// The cached chat user is looked up by id. On a miss, a MessageUserInfoBean is
				// built from the UserInfoBean with "0" as its last field, stored as JSON and used.
				MessageUserInfoBean userInfoResult=UserInfoCache.getInstance().getUserInfo(userInfo.id+"");
				if(userInfoResult==null)
				{
					MessageUserInfoBean messageUserInfoBean=new MessageUserInfoBean(userInfo.getHeadPicture(), userInfo.getName(), userInfo.getSex(), userInfo.getId()+"","0");
					UserInfoCache.getInstance().put(userInfo.getId()+"", JsonUtils.toJson(messageUserInfoBean));
					
					userInfoResult=messageUserInfoBean;
				}
				Bundle chatBundle=new Bundle();
				// Extras for ChatActivity: the already-paid flag, chat type 1, the reward text and
				// the user info.
				chatBundle.putBoolean("chat_already_payment_flag", true);
				chatBundle.putInt("chatType", 1);
				chatBundle.putString("reward", reward);
				chatBundle.putSerializable("message_user_info_bundle", userInfoResult);
				
				IntentUtils.startActivity(StudentTaskConfirmPaymentActivity.this, ChatActivity.class, chatBundle);
				// Finished, so pressing back from the chat skips this screen.
				finish();
				break;
			default:
				break;
			}
			break;
		case Activity.RESULT_CANCELED:
			switch (requestCode) {
			case 4660:
				LogUtils.log("没有评价回调");
				String reward=data.getStringExtra("reward");
				
				UserInfoBean userInfo=(UserInfoBean) data.getSerializableExtra("user_bundle");
				MessageUserInfoBean userInfoResult=UserInfoCache.getInstance().getUserInfo(userInfo.id+"");
				if(userInfoResult==null)
				{
					MessageUserInfoBean messageUserInfoBean=new MessageUserInfoBean(userInfo.getHeadPicture(), userInfo.getName(), userInfo.getSex(), userInfo.getId()+"", "0");
					UserInfoCache.getInstance().put(userInfo.getId()+"", JsonUtils.toJson(messageUserInfoBean));
					
					userInfoResult=messageUserInfoBean;
				}
				Bundle chatBundle=new Bundle();
				chatBundle.putBoolean("chat_already_payment_flag", true);
				chatBundle.putInt("chatType", 1);
				chatBundle.putString("reward", reward);
				chatBundle.putSerializable("message_user_info_bundle", userInfoResult);
				
				IntentUtils.startActivity(StudentTaskConfirmPaymentActivity.this, ChatActivity.class, chatBundle);
				finish();
				
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titile_iv_back:
			finish();
			break;
		case R.id.bt_payment:
			// Until the detail has loaded, a tap repeats the fetch instead of paying.
			if(task == null || teacherInfo == null)
			{
				loadTaskDetail(taskId);
				break;
			}
			// Only status "2" allows confirming; any other status, including null, gets the
			// already-confirmed toast.
			if("2".equals(task.status))
			{
				showConfirmPopup();
			}
			else
			{
				ToastUtils.showToast(StudentTaskConfirmPaymentActivity.this, "你已经确认付款过了!");
			}
			break;
		default:
			break;
		}
	}

}
