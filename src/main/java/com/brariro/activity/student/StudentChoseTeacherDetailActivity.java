/*
 * Shows a published task's details to the student and lists the teachers who applied, so the
 * student can open a teacher's home page to choose one. The task arrives either as a serialized
 * TaskInfoBean in the intent or, when opened from a system message, only as an id string. In both
 * cases initData ends by posting the id to findDetail, and TaskDetailCallback handles the reply.
 * The refresh button posts the same id to refreshPublicTime. Tapping an applicant starts
 * TeacherHomeActivity for a result with request code 38180.
 */
package com.brariro.activity.student;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.activity.TextbookDetailActivity;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.base.BaseActivity;
import com.brariro.bean.ApplyTeacherInfo;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾主选择老师界面
 *
 */
public class StudentChoseTeacherDetailActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	
	private ImageView backButton;
	private ImageView rightImage;
	private TextView titleText;
	private Button refreshButton;
	private RelativeLayout weikeLayout;
	private Button topRightButton;
	private Button selectButton;

	/**
	 * These fields are package-private, so same-package classes that receive this activity, such
	 * as TaskDetailCallback and ChoseTeacherHandler, can reach them.
	 */
	TextView priceLabelText;
	TextView rewardText;
	TextView publishTimeText;
	TextView durationText;
	TextView notesText;
	RelativeLayout contentLayout;
	GridView teacherGrid;
	/**
	 * Stays null on the system-message path unless another class assigns it.
	 */
	TaskInfoBean taskInfo;
	/**
	 * onItemClick indexes this list by grid position, so it must hold the applicants in the same
	 * order as the grid shows them.
	 */
	ArrayList<ApplyTeacherInfo> teacherList;
	private int taskId;
	boolean fromSystemMessage;
	/**
	 * Built with this activity when the field is initialised; the lint warning about a non-static
	 * Handler is suppressed.
	 */
	@SuppressLint("HandlerLeak")
	Handler detailHandler = new ChoseTeacherHandler(this);

	/**
	 * Sends the task id as the only form parameter, and TaskDetailCallback handles the reply on
	 * this activity.
	 */
	private void loadTaskDetail(int id) {
		List<RequestParam> paramsList = new ArrayList<RequestParam>();
		paramsList.add(new RequestParam("id", String.valueOf(id)));
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/task/findDetail.do",
				paramsList, new TaskDetailCallback(this));
	}
	
	/**
	 * Uses the same request shape as loadTaskDetail; ChoseTeacherOperationCallback handles the
	 * reply.
	 */
	private void refreshPublicTime(int id) {
		List<RequestParam> paramsList = new ArrayList<RequestParam>();
		paramsList.add(new RequestParam("id", String.valueOf(id)));
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/task/refreshPublicTime.do",
				paramsList, new ChoseTeacherOperationCallback(this));
	}

	/**
	 * Returns the title root view through the inherited defaultInfoLayout field.
	 */
	@Override
	protected View initView() {
		setContentView(R.layout.activity_choose_teacher_detail);
		defaultInfoLayout = findViewById(R.id.ll_custom_common_title_root);
		selectButton = (Button) findViewById(R.id.bt_common_back);
		backButton = (ImageView) findViewById(R.id.titile_iv_back);
		topRightButton = (Button) findViewById(R.id.bt_common_back_need);
		rightImage = (ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleText = (TextView) findViewById(R.id.tv_center_title_content);
		priceLabelText = (TextView) findViewById(R.id.tv_task_category_content);
		rewardText = (TextView) findViewById(R.id.tv_money_reward_content);
		publishTimeText = (TextView) findViewById(R.id.tv_task_time_content);
		durationText = (TextView) findViewById(R.id.tv_task_duration_content);
		notesText = (TextView) findViewById(R.id.tv_task_remark_content);
		contentLayout = (RelativeLayout) findViewById(R.id.content_relativelayout);
		weikeLayout = (RelativeLayout) findViewById(R.id.weike_content_relativelayout);
		refreshButton = (Button) findViewById(R.id.bt_refresh_release_address);
		teacherGrid = (GridView) findViewById(R.id.gv_teacher_apply_container);
		return defaultInfoLayout;
	}

	/**
	 * Uses views found in initView. The launching intent must carry extras: either
	 * system_message_click_flag set to true with a numeric taskIdStr, or a TaskInfoBean under
	 * task_detail_bundle.
	 */
	@Override
	protected void initData() {
		selectButton.setVisibility(View.GONE);
		topRightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
		titleText.setText("任务详情");
		Bundle bundle = getIntent().getExtras();
		fromSystemMessage = bundle.getBoolean("system_message_click_flag",
				false);
		if (fromSystemMessage) {
			// parseInt throws NumberFormatException when taskIdStr is null or not a decimal
			// integer, for example "12a".
			taskId = Integer.parseInt(bundle.getString("taskIdStr"));
		} else {
			taskInfo = (TaskInfoBean) bundle.getSerializable("task_detail_bundle");
			// The reward is matched on its text form, so only values that print exactly as "15" or
			// "28" get the fixed labels. Any other value, for example "50", is shown as "50元心意礼品".
			String reward = taskInfo.reward + "";
			if (reward.equals("15")) {
				rewardText.setText("15元一杯老师");
			} else if (reward.equals("28")) {
				rewardText.setText("28元一杯咖啡");
			} else {
				rewardText.setText(reward + "元心意礼品");
			}
			durationText.setText(PresenterFactory.formatTimeLength(taskInfo.timeLength));
			notesText.setText(taskInfo.notes);
			publishTimeText.setText(taskInfo.relativeToCurrentTime);
			teacherList = new ArrayList<ApplyTeacherInfo>();
			
			taskId = taskInfo.id;
		}
		// Runs on both paths, so the details are fetched again by id even when a TaskInfoBean was
		// passed in.
		loadTaskDetail(taskId);
	}
	
	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		weikeLayout.setOnClickListener(this);
		teacherGrid.setOnItemClickListener(this);
	}

	/**
	 * Only RESULT_OK with request code 38180, the code used in onItemClick, is recognised, and it
	 * only writes a log line; the activity stays open.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 38180:
				LogUtils.log("选Ta成功,关闭当前选标界面");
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
		case R.id.bt_refresh_release_address:
			refreshPublicTime(taskId);
			break;
		// Does nothing while taskInfo is null.
		case R.id.weike_content_relativelayout:
			if (taskInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putString("link_url", taskInfo.weikeLink);
				IntentUtils.startActivity(this, TextbookDetailActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the chosen applicant's userId as a string, together with the current task (which may
	 * be null), and waits for the result under request code 38180.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("choice_teacher_flag", true);
		bundle.putSerializable("task_detail_bundle", StudentChoseTeacherDetailActivity.this.taskInfo);
		bundle.putString("choice_teacher_id",
				teacherList.get(position).userId + "");
		Intent teacherHome = new Intent(this, TeacherHomeActivity.class);
		teacherHome.putExtras(bundle);
		startActivityForResult(teacherHome, 38180);
		// Called right after startActivityForResult so that the slide animation applies to this
		// transition.
		overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
	}
	
}
