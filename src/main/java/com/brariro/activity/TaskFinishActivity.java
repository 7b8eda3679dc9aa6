/*
 * Shows a finished task in one of three modes chosen from the intent extras: opened from a system
 * message, opened by a teacher, or opened otherwise. Each mode sets the review and role labels
 * differently, and every mode requests the task detail by id. Only the two modes not opened from a
 * message read a serialized TaskInfoBean, and they fill in the reward, lecture, length and start
 * fields straight away.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成任务详情页面
 */
public class TaskFinishActivity extends BaseActivity implements OnClickListener {
	
	@SuppressLint("HandlerLeak")
	Handler handler = new TaskFinishHandler(this);
	
	private Button btnActionLeft;
	private ImageView ivBack;
	private Button btnActionRight;
	private ImageView ivActionIcon;
	private TextView tvTitle;
	TextView tvWeike;
	TextView tvReward;
	TextView tvRelativeStart;
	TextView tvTimeLength;
	TextView tvTaskStatus;
	/** 获得评价或给予评语 */
	private TextView tvReviewLabel;
	/** 学员或陪练员 */
	private TextView tvRoleLabel;
	/** 当点击类型为老师的时候,学员名称 */
	TextView tvStudentName;
	
	/** 是否由老师点击进入 */
	boolean isByTeacher;
	
	TaskInfoBean taskInfo;
	
	boolean isFromSystemMessage;
	
	private void loadTaskDetail(int taskId){
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("id",taskId + ""));
		// The reply goes to TaskFinishDetailCallback with a reference to this activity; the id is
		// sent as a string form field.
		OkHttpClientUtils.post( "http://203.0.113.10:8282/app/task/findDetail.do", params, new TaskFinishDetailCallback(this) );
	}
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_task_finish);
		this.actionBarView = findViewById(R.id.id_actionbar);
		this.btnActionLeft = (Button) findViewById(R.id.id_action_bar_btn_left);
		this.ivBack = (ImageView) findViewById(R.id.iv_back);
		this.btnActionRight = (Button) findViewById(R.id.id_action_bar_button_right);
		this.ivActionIcon = (ImageView) findViewById(R.id.id_action_bar_iv_icon);
		this.tvTitle = (TextView) findViewById(R.id.id_action_bar_txt_center_title);
		// body
		this.tvWeike = (TextView) findViewById(R.id.tv_finish_weike);
		this.tvReward = (TextView) findViewById(R.id.tv_finish_reward);
		this.tvRelativeStart = (TextView) findViewById(R.id.tv_relative_start_time);
		this.tvTimeLength = (TextView) findViewById(R.id.tv_timeLength);
		this.tvTaskStatus = (TextView) findViewById(R.id.tv_task_status);
		this.tvReviewLabel = (TextView) findViewById(R.id.tv_review_label);
		this.tvRoleLabel = (TextView) findViewById(R.id.tv_who_label);
		this.tvStudentName = (TextView) findViewById(R.id.tv_student_name);
		return actionBarView;
	}
	
	@Override
	protected void initData() {
		this.btnActionLeft.setVisibility(View.GONE);
		this.btnActionRight.setVisibility(View.GONE);
		this.ivBack.setVisibility(View.VISIBLE);
		this.ivActionIcon.setVisibility(View.GONE);
		this.tvTitle.setText("任务详情");
		
		Bundle extras = getIntent().getExtras();
		// Checked first; when it is true, the teacher flag and the task bundle are not read, so
		// taskInfo is not set in this method.
		this.isFromSystemMessage = extras.getBoolean("system_message_click_flag",false);
		if( this.isFromSystemMessage ){
			LogUtils.log("老师从系统消息进入---已完成---");
			this.tvReviewLabel.setText("获得评价");
			this.tvRoleLabel.setText("你服务的学员");
			// The id arrives as a string extra; for example, "42" gives 42, and Integer.parseInt
			// throws NumberFormatException if the extra is not a whole number.
			this.loadTaskDetail(Integer.parseInt(extras.getString("taskIdStr")));
		}else{
			// Defaults to false, so a missing flag takes the non-teacher branch.
			this.isByTeacher = extras.getBoolean("click_by_teacher_flag",false);
			this.taskInfo = (TaskInfoBean) extras.getSerializable("task_detail_bundle");
			// For example, a reward of 30 shows "￥30".
			this.tvReward.setText( "￥" + taskInfo.reward );
			this.tvWeike.setText( taskInfo.weikeNameAndLevel );
			this.tvTimeLength.setText( PresenterFactory.formatTimeLength(taskInfo.timeLength) );
			this.tvRelativeStart.setText( taskInfo.relativeToCurrentTime );
			if( this.isByTeacher ){
				LogUtils.log("老师进入---已完成---");
				this.tvReviewLabel.setText("获得评价");
				this.tvRoleLabel.setText("学员");
				// Only the teacher branch fills in the student name, taken from the bean's name
				// field.
				this.tvStudentName.setText(taskInfo.name);
				this.loadTaskDetail(taskInfo.id);
			}else{
				// The non-teacher branch uses the give-review and trainer labels and leaves
				// tvStudentName unset.
				this.tvReviewLabel.setText("给予评语");
				this.tvRoleLabel.setText("陪练员");
				this.loadTaskDetail(taskInfo.id);
			}
		}
	}
	
	@Override
	protected void initListener() {
		ivBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		}
	}
}
