/*
 * Shows one task passed in as a serialized TaskInfoBean and lets the current user apply, cancel an
 * application, chat with the publisher or open the publisher's page. initData fills the fields
 * from the passed bean at once, then posts a detail request keyed by the task id;
 * onApplyTeacherListLoaded gives a static way in to checkIfApplied, which sets isApplied. onClick
 * picks a popup from isLoggedIn and isApplied, and the apply and cancel requests reuse the userId
 * and token read in initData. Results from the apply-success page and the publisher page come back
 * through onActivityResult, which resets isApplied and the button text.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.activity.teacher.TeacherApplySuccessActivity;
import com.brariro.base.BaseActivity;
import com.brariro.bean.ApplyTeacherInfo;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.database.UserInfoCache;
import com.brariro.popup.BottomPopup;
import com.brariro.popup.CancelConfirmPopup;
import com.brariro.popup.CancelConfirmPopup2;
import com.brariro.popup.ChoiceCancelPopup;
import com.brariro.popup.ShareDialog;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageOptionsUtils;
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
 * 任务详情
 */
public class TaskDetailActivity extends BaseActivity implements OnClickListener {

	/**
	 * The login state is read once in initData; onClick uses this stored value for both the apply
	 * button and the chat button.
	 */
	private boolean isLoggedIn;

	@SuppressLint("HandlerLeak")
	Handler handler = new TaskDetailHandler(this);
	
	/**
	 * Each listener below is built once per activity and handed to the popup of the matching show
	 * method: applyClickListener to showApplyPopup, confirmClickListener to showConfirmPopup,
	 * shareClickListener to showSharePopup, cancelApplyClickListener to showCancelApplyPopup,
	 * loginClickListener to showLoginPopup, and cancelConfirmClickListener to
	 * showCancelConfirmPopup.
	 */
	private OnClickListener applyClickListener = new TaskDetailAuthClickListener(this);
	
	private OnClickListener confirmClickListener = new TaskDetailPersonalityClickListener(this);
	
	private OnClickListener shareClickListener = new TaskDetailLoginDialogClickListener(this);
	
	private OnClickListener cancelApplyClickListener = new TaskDetailApplyClickListener(this);
	
	private OnClickListener loginClickListener = new TaskDetailLoginClickListener(this);
	
	private OnClickListener cancelConfirmClickListener = new TaskDetailConfirmClickListener(this);
	
	/**
	 * The popups are kept in fields so the show methods can reuse one instance across clicks.
	 */
	ShareDialog loginPopup;
	ChoiceCancelPopup applyPopup;
	CancelConfirmPopup applyConfirmPopup;
	SingleButtonPopup sharePopup;
	
	private Button btnActionLeft;
	private ImageView ivBack;
	private Button btnActionRight;
	private ImageView ivActionIcon;
	private TextView tvTitle;
	/** 微课 */
	private TextView tvWeike;
	/** 打赏费用 */
	private TextView tvReward;
	/** 相对开始时间 */
	private TextView tvRelativeStart;
	/** 时长 */
	private TextView tvTimeLength;
	/** 其他要求 */
	private TextView tvNotes;
	/** 已报人数 */
	private TextView tvSignupCount;
	/** 截止时间 */
	private TextView tvClosingTime;
	/** 聊天 */
	private Button btnChat;
	/** 报名/取消报名 */
	Button btnApply;
	/** 发布者头像 */
	CircleImageView ivEmployerAvatar;
	/** 查看发布者 */
	private Button btnViewEmployer;
	TextView tvEmployerTag;
	TextView tvEmployerInfo;
	
	CancelConfirmPopup2 cancelConfirmPopup;
	
	/**
	 * Taken from the "task_detail_bundle" extra in initData and passed on unchanged to the
	 * apply-success page.
	 */
	TaskInfoBean taskInfo;
	/** 任务ID */
	private int taskId;
	/** 当前用户的Token */
	private String token;
	/** 当前用户的ID */
	private int userId;
	/** 当前用户是否已报名 */
	boolean isApplied;
	/** 发布者信息 */
	TaskInfoBean employerInfo;
	/**
	 * Progress popups shown over the apply button when the cancel or apply request is posted.
	 */
	TextPopup cancellingPopup;
	TextPopup applyingPopup;
	BottomPopup cancelApplyPopup;
	
	/**
	 * 根据taskId,加载任务详细数据
	 * @param taskId
	 */
	private void loadTaskDetail(int taskId){
		LogUtils.log("taskId=" + taskId);
		List<RequestParam> params = new ArrayList<RequestParam>();
		// The id travels as a string form parameter; for example, taskId 17 becomes "17".
		params.add(new RequestParam("id", taskId + ""));
		// The reply is handled by TaskDetailLoadCallback, which is given a reference to this
		// activity.
		OkHttpClientUtils.post( "http://203.0.113.10:8282/app/task/findDetail.do", params, new TaskDetailLoadCallback(this) );
	}
	
	/**
	 * 供任务详情回调检查报名状态
	 */
	static void onApplyTeacherListLoaded(TaskDetailActivity activity, List<ApplyTeacherInfo> applyTeacherList) {
		// A static way in, so code outside the instance can update the apply state through the
		// private checkIfApplied.
		activity.checkIfApplied(applyTeacherList);
	}
	
	/**
	 * 通过报名的老师列表,查看当前用户是否已报名
	 * @param applyTeacherList
	 */
	private void checkIfApplied(List<ApplyTeacherInfo> applyTeacherList) {
		// Expects a non-null list. A match can only set isApplied to true; an empty list or a list
		// with no match leaves the previous value in place.
		for(ApplyTeacherInfo applyTeacherInfo : applyTeacherList ){
			// When the user is not logged in, userId keeps its default of 0, so each entry is
			// compared against 0.
			if(this.userId == applyTeacherInfo.userId){
				this.isApplied = true;
				break;
			}
		}
	}

	/**
	 * 跳转到报名成功页面
	 */
	final void gotoApplySuccess(int applyId) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("task_detail_bundle", this.taskInfo);
		bundle.putInt("applyId", applyId);
		// employerInfo is null until the detail load fills it; in that case an empty name is sent,
		// so the key is always present.
		if(this.employerInfo != null){
			bundle.putString("employer_name", this.employerInfo.name);
		}else{
			bundle.putString("employer_name", "");
		}
		Intent intent = new Intent(this,TeacherApplySuccessActivity.class);
		intent.putExtras(bundle);
		// 4660 is the request code that onActivityResult matches in order to read the apply flag
		// back.
		startActivityForResult(intent, 4660);
		// The new page slides in from the bottom, while this page uses the empty animation.
		this.overridePendingTransition(R.anim.push_bottom_in, R.anim.empty_animation);
	}

	final void showApplyPopup() {
		// Built on first use and then reused; the confirm, cancel-apply, login and cancel-confirm
		// popups follow the same pattern.
		if( this.applyPopup == null){
			this.applyPopup = new ChoiceCancelPopup(this, applyClickListener );
		}
		this.applyPopup.showAtLocation(this.btnApply, Gravity.CENTER, 0, 0);
	}

	final void showConfirmPopup() {
		if( this.applyConfirmPopup == null){
			this.applyConfirmPopup = new CancelConfirmPopup(this, confirmClickListener );
		}
		this.applyConfirmPopup.showAtLocation(this.btnActionLeft, Gravity.CENTER, 0, 0);
	}

	final void showSharePopup() {
		// Unlike the other show methods, this one builds a new popup on every call and replaces
		// the earlier instance in the field.
		this.sharePopup = new SingleButtonPopup( this, shareClickListener );
    	this.sharePopup.showAtLocation(ivBack, Gravity.CENTER, 0, 0);
	}
	
	private void showCancelApplyPopup() {
		if( this.cancelApplyPopup == null ){
			this.cancelApplyPopup = new BottomPopup(this,cancelApplyClickListener);
		}
		this.cancelApplyPopup.showAtLocation(this.btnApply, Gravity.BOTTOM, 0, 0);
	}
	
	private void showLoginPopup() {
		if(this.loginPopup == null){
			this.loginPopup = new ShareDialog( this, loginClickListener );
		}
		this.loginPopup.showAtLocation(ivBack, Gravity.CENTER, 0, 0);
	}

	@Override
	protected View initView() {
		setContentView(R.layout.activity_task_detail);
		this.actionBarView = findViewById(R.id.id_actionbar);
		this.btnActionLeft = (Button) findViewById(R.id.id_action_bar_btn_left);
		this.ivBack = (ImageView) findViewById(R.id.iv_back);
		this.btnActionRight = (Button) findViewById(R.id.id_action_bar_button_right);
		this.ivActionIcon = (ImageView) findViewById(R.id.id_action_bar_iv_icon);
		this.tvTitle = (TextView) findViewById(R.id.id_action_bar_txt_center_title);
		// body
		this.tvWeike = (TextView) findViewById(R.id.tv_weike);
		this.tvReward = (TextView) findViewById(R.id.tv_reward);
		this.tvRelativeStart = (TextView) findViewById(R.id.tv_relative_start_time);
		this.tvEmployerTag = (TextView) findViewById(R.id.tv_employer_tag);
		this.tvEmployerInfo = (TextView) findViewById(R.id.tv_employer_info);
		this.tvTimeLength = (TextView) findViewById(R.id.tv_timeLength);
		this.tvNotes = (TextView) findViewById(R.id.tv_task_notes);
		this.tvSignupCount = (TextView) findViewById(R.id.tv_signup_count);
		this.tvClosingTime = (TextView) findViewById(R.id.tv_closing_time);
		this.btnChat = (Button) findViewById(R.id.btn_chat);
		this.btnApply = (Button) findViewById(R.id.btn_apply);
		this.btnViewEmployer = (Button) findViewById(R.id.btn_view_employer);
		this.ivEmployerAvatar = (CircleImageView) findViewById(R.id.iv_employer_avatar);
		return actionBarView;
	}
	
	@Override
	protected void initData() {
		this.btnActionLeft.setVisibility(View.GONE);
		this.btnActionRight.setVisibility(View.GONE);
		this.ivBack.setVisibility(View.VISIBLE);
		this.ivActionIcon.setVisibility(View.GONE);
		this.tvTitle.setText("任务详情");

		ImageOptionsUtils.init(this);
		// The stored user type is compared as a string. "1" hides the apply button with INVISIBLE,
		// which keeps its space in the layout; "0" shows it; "" (a visitor) only logs. Any other
		// value leaves the layout's own visibility unchanged.
		String userType = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType");
		this.isLoggedIn = PresenterFactory.isLogin();
		if( "1".equals(userType)){
			this.btnApply.setVisibility(View.INVISIBLE);
		}else if( "0".equals(userType)){
			this.btnApply.setVisibility(View.VISIBLE);
		}else if("".equals(userType)){
			LogUtils.log("游客身份进入任务详情");
		}
		// Requires the "task_detail_bundle" extra; the fields are filled from it before the
		// network reply, so the page is not blank while the detail loads.
		Bundle bundle = getIntent().getExtras();
		this.taskInfo = (TaskInfoBean) bundle.getSerializable("task_detail_bundle");
		this.tvNotes.setText(taskInfo.notes);
		// For example, a signupCount of 3 shows "3人".
		this.tvSignupCount.setText(taskInfo.signupCount + "人");
		this.tvClosingTime.setText(taskInfo.relativeToClosingTime);
		this.tvWeike.setText(taskInfo.weikeNameAndLevel);
		this.tvTimeLength.setText( PresenterFactory.formatTimeLength(taskInfo.timeLength) );
		this.tvRelativeStart.setText(taskInfo.relativeToCurrentTime);
		this.tvReward.setText("￥" + taskInfo.reward);
		//加载任务详情
		this.taskId = taskInfo.id;
		// taskId is stored before this call because cancelApply and applyTask also send it later.
		this.loadTaskDetail(this.taskId);
		// 获取用户Id
		if(this.isLoggedIn){
			// These are read only for a logged-in user; otherwise token stays null and userId
			// stays 0, and onClick sends apply and chat clicks to the login popup instead.
			this.token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token" );
			this.userId = ConfigPrefs.getInt2( AndroidUtils.getAppContext(), "userIdStr");
		}
		// applyingPopup is created only if it is absent, while cancellingPopup is replaced on
		// every initData call; both are built with the application context.
		if(this.applyingPopup == null){
			this.applyingPopup = new TextPopup(AndroidUtils.getAppContext());
			this.applyingPopup.setMessage("正在报名");
		}
		this.cancellingPopup = new TextPopup(AndroidUtils.getAppContext());
		this.cancellingPopup.setMessage("正在取消");
	}
	
	@Override
	protected void initListener() {
		ivBack.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		btnChat.setOnClickListener(this);
		btnViewEmployer.setOnClickListener(this);
	}
	
	/**
	 * 取消报名
	 */
	protected void cancelApply() {
		// The progress popup is shown before the request is posted.
		cancellingPopup.showAtLocation(this.btnApply,Gravity.CENTER,0,0);
		List<RequestParam> params = new ArrayList<RequestParam>();
		// Sends the same three parameters as applyTask; only the endpoint and the reply callback
		// differ.
		params.add(new RequestParam("taskIdStr", taskId + ""));
		params.add(new RequestParam("userIdStr", userId + ""));
		params.add(new RequestParam("token", token));
		OkHttpClientUtils.post( "http://203.0.113.10:8282/app/apply/cancel.do", params, new TaskOperationStateCallback(this) );
	}

	/**
	 * 报名任务
	 */
	final void applyTask() {
		this.applyingPopup.showAtLocation(this.btnApply, Gravity.CENTER, 0, 0);
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("taskIdStr", this.taskId + ""));
		params.add(new RequestParam("userIdStr", this.userId + ""));
		params.add(new RequestParam("token", this.token));
		OkHttpClientUtils.post( "http://203.0.113.10:8282/app/apply/apply.do", params, new TaskApplyStateCallback(this) );
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is acted on; any other result code leaves isApplied and the button text
		// unchanged.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 4642:
				LogUtils.log("学员主页请求");
				// Both request codes read the same extra with a default of false, so a result
				// without it marks the task as not applied; data must be non-null here.
				this.isApplied = data.getBooleanExtra("task_is_already_apply_flag", false);
				if(isApplied){
					// The button text follows isApplied, matching the branch onClick will take on
					// the next tap.
					btnApply.setText("取消报名");
				}else{
					btnApply.setText("我要报名");
				}
				break;
			case 4660:
				LogUtils.log("报名成功请求");
				this.isApplied = data.getBooleanExtra("task_is_already_apply_flag", false);
				if(isApplied){
					btnApply.setText("取消报名");
				}else{
					btnApply.setText("我要报名");
				}
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Passes the current isApplied so the employer page can send it back under the same key.
	 * Does nothing until employerInfo has loaded. "taskIdStr" is
	 * stored as an int and "userIdStr" as a String, so readers must use the matching getters.
	 */
	private void gotoStudentHome(){
		if(employerInfo == null){
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("task_detail_flag",true);
		bundle.putBoolean("indirect_click_employer_flag", true);
		bundle.putBoolean("task_is_already_apply_flag", this.isApplied);
		bundle.putInt("taskIdStr", taskId);
		bundle.putString("userIdStr", employerInfo.userId + "");
		Intent intent = new Intent(TaskDetailActivity.this, StudentHomeActivity.class);
		intent.putExtras(bundle);
		// 4642 is the request code that onActivityResult handles, reading
		// "task_is_already_apply_flag" back from the result.
		startActivityForResult(intent, 4642);
		this.overridePendingTransition(R.anim.push_bottom_in, R.anim.empty_animation);
	}
	
	private void showCancelConfirmPopup() {
		if( this.cancelConfirmPopup == null){
			this.cancelConfirmPopup = new CancelConfirmPopup2(this, cancelConfirmClickListener );
		}
		this.cancelConfirmPopup.showAtLocation(this.btnApply, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_apply:
			// Three outcomes: logged in and applied opens the bottom cancel-apply popup, logged in
			// and not applied opens CancelConfirmPopup2, and not logged in opens the login popup.
			if( this.isLoggedIn ){
				if(this.isApplied){
					showCancelApplyPopup();
				}else{
					showCancelConfirmPopup();
				}
			}else{
				this.showLoginPopup();
			}
			break;
		case R.id.btn_chat:
			if( this.isLoggedIn ){
				// Compares the task's owner with the current user, so the publisher of a task
				// cannot open a chat with themself.
				if(taskInfo.userId == userId){
					ToastUtils.showToast(this, "不能与自己聊天");
					break;
				}
				// Chat needs the publisher details from the detail load; until they arrive, the
				// click does nothing.
				if(employerInfo == null){
					break;
				}
				MessageUserInfoBean messageUserInfoBean = new MessageUserInfoBean( employerInfo.getHeadPicture(), employerInfo.getName(), employerInfo.getSex() + "", employerInfo.getUserId() +"" ,"1" );
				// The publisher's info is cached as JSON under their user id string before the
				// chat page opens.
				UserInfoCache.getInstance().put(employerInfo.getUserId() +"", JsonUtils.toJson(messageUserInfoBean) );
				Bundle bundle = new Bundle();
				// The chat page receives type 1, a flag marking a chat started with the publisher,
				// and the same bean that was cached.
				bundle.putInt("chatType", 1);
				bundle.putBoolean("chat_with_employer_flag", true);
				bundle.putSerializable("message_user_info_bundle", messageUserInfoBean );
				IntentUtils.startActivity(this,ChatActivity.class,bundle);
			}else{
				this.showLoginPopup();
			}
			break;
		case R.id.btn_view_employer:
			this.gotoStudentHome();
			break;
		case R.id.iv_back:
			this.finish();
			break;
		}
		if( !TextUtils.isEmpty(null) ){
			ToastUtils.showToast(this, null);
		}
	}

}
