/*
 * Shows the details of a task a teacher was invited to and returns the teacher's decision to the
 * calling activity. initData reads the task id from the intent and the user id and token from
 * preferences, then posts the task id to the detail endpoint, and TaskDetailCallback handles the
 * reply. The accept button posts to the accept endpoint and the wide toolbar button opens a two
 * button menu. The refuse request sends the same task id, user id and token. acceptInvitation and
 * rejectInvitation put the outcome into the launching intent, set it as an OK result and finish.
 */
package com.brariro.activity.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.activity.TextbookDetailActivity;
import com.brariro.base.BaseActivity;
import com.brariro.bean.TaskInfoBean;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TwoButtonMenuPopup;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：TeacherLookDetailTheInvitationTaskActivity.java
 * 功能描述：老师接受学生邀约界面
 */

public class TeacherLookDetailTheInvitationTaskActivity extends BaseActivity implements
		OnClickListener{

	/************************************
	 ***********   数据成员        ********
	 ************************************/
	// 当前用户身份标识
	private String token;
	/**
	 * taskId comes from the intent extras and userId from preferences; both go with the accept and
	 * refuse requests along with token.
	 */
	private String taskId;
	private int userId;
	/**
	 * Read by the link click and by acceptInvitation; package visible so that the helper classes
	 * given this activity can use it.
	 */
	TaskInfoBean taskInfo;
	/**
	 * Created lazily on the first showBottomPopup call and reused afterwards.
	 */
	TwoButtonMenuPopup bottomPopup;
	SingleButtonPopup invitationPopup;
	// 报酬
	int reward;

	/************************************
	 ***********   界面控件        ********
	 ************************************/
	// 后退
	private ImageView backButton;
	// 标题
	private TextView titleView;
	// 工具栏
	private Button toolbarLeftButton;// 工具栏左键
	private Button toolbarRightButton;// 工具栏右键
	private ImageView toolbarRightIcon;// 工具栏右边图标
	// 微课名称
	TextView nameView;
	// 报价
	TextView priceView;
	// 交稿时间
	TextView deadlineView;
	// 学生昵称
	TextView ownerView;
	// 微课链接
	TextView descriptionView;
	//单个文件文字详情
	TextView infoView;
	/**
	 * Clicking this layout opens the microlecture link.
	 */
	private RelativeLayout linkLayout;
	// 接受邀约
	private Button acceptButton;
	/**
	 * Bound to the wide toolbar button rather than to a view of its own.
	 */
	private Button refuseButton;
	/******************************************
	 *************   消息循环机制   ************
	 ******************************************/
	/**
	 * 消息循环机制
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new TaskDetailMessageHandler(this);
	
	/**
	 * 功能描述：加载任务详情
	 * @param id 任务id
	 */
	private void loadTaskDetail(String id) {
	    // Only the task id is sent, without user id or token.
	    List<RequestParam> params = new ArrayList<RequestParam>();
	    params.add(new RequestParam("id", id));
        OkHttpClientUtils.post("http://203.0.113.10:8282/api/task/findDetail.do", params, new TaskDetailCallback(this));
	}
	
	/************************************
	 *************   点击事件   **********
	 ************************************/
	
	private OnClickListener invitationClickListener = new InvitationTaskLogoutListener(this);
	/**
	 * Both listeners are built when the fields are initialised, each with this activity;
	 * bottomClickListener serves the menu popup and invitationClickListener serves the single
	 * button popup.
	 */
	private OnClickListener bottomClickListener = new InvitationTaskClickListener(this);
	
	/**
	 * 功能描述：显示弹窗
	 */
	final void showInvitationPopup(){
		invitationPopup = new SingleButtonPopup(this, invitationClickListener);
		invitationPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 功能描述：老师拒接邀约,返回给上层调用处
	 */
	final void rejectInvitation(){
	    // The launching intent is reused as the result, so its original extras go back along with
	    // the false flag.
	    final Intent intent = getIntent();
		intent.putExtra("chat_accept_invitation_task", false);
		setResult(Activity.RESULT_OK, intent);
		finish();
		// Called right after finish so that the given enter and exit animations replace the
		// default transition.
		this.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
	}
	/**
	 * Needs taskInfo to be set, since weikeNameAndLevel is read without a null check. reward is
	 * sent as text, so the default 0 becomes "0".
	 */
	final void acceptInvitation(){
	    final Intent intent = getIntent();
		intent.putExtra("chat_accept_invitation_task", true);
		intent.putExtra("reward", reward + "");
		intent.putExtra("taskIdStr", taskId);
		intent.putExtra("microlecture", taskInfo.weikeNameAndLevel);
		setResult(Activity.RESULT_OK, intent);
		finish();
		this.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
	}
	
	private void showBottomPopup(){
		// The popup is built once; later calls only show it again at the bottom.
		if (bottomPopup == null) {
			bottomPopup = new TwoButtonMenuPopup(this, bottomClickListener);
		}
		bottomPopup.showAtLocation(acceptButton, Gravity.BOTTOM, 0, 0);
	}
	
    /**
     * The reply goes to InvitationTaskOperationCallback.
     */
    private void requestAcceptTask() {
        // 列表参数
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("taskIdStr", taskId));
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("token", token));
        OkHttpClientUtils.post("http://203.0.113.10:8282/api/task/acceptTask.do", params, new InvitationTaskOperationCallback(this));
    }
    
    /**
     * The reply goes to TaskStatusCallback; this class's own click handling does not call it.
     */
    final void requestRefuseTask() {
        // 列表参数
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("taskIdStr", taskId));
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("token", token));
        OkHttpClientUtils.post("http://203.0.113.10:8282/api/task/refuseTask.do", params, new TaskStatusCallback(this));
    }
	
	/************************************
	 ************ 基本函数实现        ********
	 ************************************/
	@Override
	protected View initView() {
		setContentView(R.layout.activity_look_detail_invitation_task);
		toolbarView = findViewById(R.id.layout_toolbar);
		toolbarLeftButton = (Button) findViewById(R.id.button_toolbar_left);
		backButton = (ImageView) findViewById(R.id.image_toolbar_back);
		toolbarRightButton = (Button) findViewById(R.id.button_toolbar_right);
		toolbarRightIcon = (ImageView) findViewById(R.id.image_toolbar_right);
		titleView = (TextView) findViewById(R.id.text_toolbar_title);
		// The wide toolbar button serves as the return task button.
		refuseButton = (Button) findViewById(R.id.button_toolbar_right_big);
		nameView = (TextView) findViewById(R.id.text_weike);
		priceView = (TextView) findViewById(R.id.text_price);
		deadlineView = (TextView) findViewById(R.id.text_deadline);
		ownerView = (TextView) findViewById(R.id.text_owner);
		infoView = (TextView) findViewById(R.id.text_info);
		descriptionView = (TextView) findViewById(R.id.text_description);
		linkLayout = (RelativeLayout) findViewById(R.id.layout_text);
		acceptButton = (Button) findViewById(R.id.button_accept_request);
		return toolbarView;
	}

	@Override
	protected void initData() {
		toolbarLeftButton.setVisibility(View.GONE);
		toolbarRightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);// 显示后退按钮
		toolbarRightIcon.setVisibility(View.GONE);// 右边按钮不可见
		titleView.setText("任务邀约");
		refuseButton.setBackgroundResource(R.drawable.white_rect_clicking_style);
		refuseButton.setTextColor(AndroidUtils.getColor2(R.color.dark_sky_blue));
		refuseButton.setVisibility(View.VISIBLE);
		refuseButton.setEnabled(true);
		refuseButton.setText("退回任务");
		Bundle bundle = getIntent().getExtras();
		// Unless indirect_click_employer_flag is true, both action buttons are hidden and the
		// screen is view only. The extras must be present, since bundle is used without a null
		// check.
		boolean indireceClickEmployerFlag = bundle.getBoolean("indirect_click_employer_flag", false);
		if (!indireceClickEmployerFlag) {
			refuseButton.setVisibility(View.GONE);
			acceptButton.setVisibility(View.GONE);
		}
		taskId = bundle.getString("taskIdStr");
		LogUtils.log("taskId=" + taskId);
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		userId = ConfigPrefs.getInt2(AndroidUtils
				.getAppContext(), "userIdStr");
		// 第一次初始化页面
		loadTaskDetail(taskId);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		refuseButton.setOnClickListener(this);
		acceptButton.setOnClickListener(this);
		linkLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_text:
			// Navigation is skipped while taskInfo is null.
			if (taskInfo != null) {
				// 跳转到微课详情界面
				Bundle bundle = new Bundle();
				bundle.putString("link_url", taskInfo.weikeLink);
				IntentUtils.startActivity(this,
						TextbookDetailActivity.class, bundle);
			}
			break;
		case R.id.button_accept_request:
			requestAcceptTask();
			break;
		case R.id.button_toolbar_right_big:
			showBottomPopup();
			break;
		case R.id.image_toolbar_back:
			finish();
			break;
		}
	}

}
