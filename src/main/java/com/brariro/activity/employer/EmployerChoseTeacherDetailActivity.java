/*
 * Shows one task to the employer who posted it, lists the teachers who applied, and lets the
 * employer move the task back to the top of the listing or open an applicant's page to choose
 * them. The task arrives either as a serialized bean in the launching intent, or as an id string
 * when opened from a system message. In both cases the detail and applicant list are then fetched
 * from the server by id. Each network callback only posts a numbered message to the shared
 * handler, so all view updates and toasts happen in handleMessage.
 */
package com.brariro.activity.employer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.TeacherApplyAdapter;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.base.BaseActivity;
import com.brariro.bean.ApplyTeacherInfo;
import com.brariro.bean.TaskInfoBean;
import com.brariro.net.GetOperationStateBean;
import com.brariro.net.GetTaskDetailStateBean;
import com.brariro.utils.DateUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情活动
 */
public class EmployerChoseTeacherDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Button commonBackButton;

	private ImageView titleBackImage;

	private Button backNeedButton;

	private ImageView moreOperateImage;

	private TextView centerTitleText;

	TextView taskCategoryText;

	TextView moneyRewardText;

	TextView taskTimeText;

	TextView taskDurationText;

	TextView taskRemarkText;

	private Button refreshReleaseAddressButton;

	GridView teacherApplyGrid;

	/**
	 * Applicants backing the grid; onItemClick indexes it by grid position, so it must be the same
	 * list handed to the adapter.
	 */
	ArrayList<ApplyTeacherInfo> teacherList;

	private int taskId;

	TaskInfoBean taskInfo;

	/**
	 * Read once in initData; tells handleTaskDetail whether the text views are still empty and
	 * must be filled from the server response.
	 */
	boolean fromSystemMessage;

	TextView chooseTipsText;

	@Override
	protected View initView() {
		setContentView(R.layout.activity_choose_teacher_detail);

		titleRootView = findViewById(R.id.ll_custom_common_title_root);
		commonBackButton = (Button) findViewById(R.id.bt_common_back);
		titleBackImage = (ImageView) findViewById(R.id.titile_iv_back);
		backNeedButton = (Button) findViewById(R.id.bt_common_back_need);
		moreOperateImage = (ImageView) findViewById(R.id.titile_iv_more_opearate);
		centerTitleText = (TextView) findViewById(R.id.tv_center_title_content);
		taskCategoryText = (TextView) findViewById(R.id.tv_task_category_content);
		moneyRewardText = (TextView) findViewById(R.id.tv_money_reward_content);
		taskTimeText = (TextView) findViewById(R.id.tv_task_time_content);
		taskDurationText = (TextView) findViewById(R.id.tv_task_duration_content);
		taskRemarkText = (TextView) findViewById(R.id.tv_task_remark_content);
		chooseTipsText = (TextView) findViewById(R.id.tv_choose_tips);
		refreshReleaseAddressButton = (Button) findViewById(R.id.bt_refresh_release_address);

		teacherApplyGrid = (GridView) findViewById(R.id.gv_teacher_apply_container);
		return titleRootView;
	}

	@Override
	protected void initData() {
		commonBackButton.setVisibility(View.GONE);
		backNeedButton.setVisibility(View.GONE);
		titleBackImage.setVisibility(View.VISIBLE);
		moreOperateImage.setVisibility(View.GONE);
		centerTitleText.setText("任务详情");

		// From a system message only the id string is sent, so the views stay blank until the
		// detail response arrives; Integer.parseInt throws if that string is not a decimal
		// integer.
		Bundle extras = getIntent().getExtras();
		fromSystemMessage = extras.getBoolean("system_message_click_flag", false);
		if(fromSystemMessage) {
			taskId = Integer.parseInt(extras.getString("taskIdStr"));
			loadTaskDetail(taskId);
		} else {
			// The normal path fills the views at once from the passed bean, then still reloads by
			// id to get the applicant list.
			taskInfo = (TaskInfoBean) extras.getSerializable("task_detail_bundle");
			moneyRewardText.setText("￥" + taskInfo.reward);
			taskDurationText.setText(taskInfo.timeLength + "分钟");
			taskRemarkText.setText(taskInfo.notes);
			taskTimeText.setText(taskInfo.relativeToCurrentTime);
			taskCategoryText.setText(DateUtils.getTaskTypeName(taskInfo.taskType));
			teacherList = new ArrayList<ApplyTeacherInfo>();
			taskId = taskInfo.id;
			loadTaskDetail(taskId);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:// 请求失败
				case 8:
				case 64:
					ToastUtils.showToast(EmployerChoseTeacherDetailActivity.this, "网络连接不可用,请稍后再试");
					break;
				case 2:// 系统繁忙
					ToastUtils.showToast(EmployerChoseTeacherDetailActivity.this, "系统繁忙,请稍后再试");
					break;
				case 16:
					ToastUtils.showCenterToast(EmployerChoseTeacherDetailActivity.this, "    你已刷新了任务在首页的发\n布位置,每个任务每天只有一次\n刷新的机会!");
					break;
				case 32:
					ToastUtils.showToast(EmployerChoseTeacherDetailActivity.this, "你今天已经刷新过该任务,不能重复刷新");
					break;
				case 4:
					// Replaces whatever list initData or handleTaskDetail created with the list
					// from the response.
					teacherList = (ArrayList<ApplyTeacherInfo>) msg.obj;
					if(teacherList.isEmpty()) {
						chooseTipsText.setText("当前没有陪练员报名,点击刷新,置顶一下吧!");
					}
					// Width is read when the message is handled and is 0 if the grid has not been
					// laid out yet.
					int width = teacherApplyGrid.getWidth();
					TeacherApplyAdapter teacherApplyAdapter = new TeacherApplyAdapter(teacherList,width);
					teacherApplyGrid.setAdapter(teacherApplyAdapter);
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					// Must match the request code used in onItemClick; a successful choice on the
					// teacher page closes this screen too.
					case 38180:
						LogUtils.log("选Ta成功,关闭当前选标界面");
						finish();
						break;
				}
				break;
		}
	}

	@Override
	protected void initListener() {
		titleBackImage.setOnClickListener(this);
		refreshReleaseAddressButton.setOnClickListener(this);
		teacherApplyGrid.setOnItemClickListener(this);
	}

	/**
	 * Posts the id as form parameter "id", e.g. taskId 57 is sent as "57"; the cast in onResponse
	 * assumes the utility parses the body into a GetTaskDetailStateBean.
	 */
	private void loadTaskDetail(int taskId) {
		String mTaskDetailUrl = "http://203.0.113.10:8282/app/task/findDetail.do";
		List<RequestParam> paramList = new ArrayList<RequestParam>();
		RequestParam parameter = new RequestParam("id", taskId + "");
		paramList.add(parameter);

		OkHttpClientUtils.post(mTaskDetailUrl, paramList, new OkHttpClientUtils.ResultCallback() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessageDelayed(1, 150l);
			}

			@Override
			public void onResponse(Object responseJson) {
				handleTaskDetail((GetTaskDetailStateBean) responseJson);
			}
		});
	}

	void handleTaskDetail(GetTaskDetailStateBean simpleTaskDetailResponse) {
		if (simpleTaskDetailResponse != null) {
			if ("1".equals(simpleTaskDetailResponse.code)) {
				taskInfo = simpleTaskDetailResponse.task;
				// Only the system-message path fills these views here, since the other path filled
				// them from the intent bean.
				if(fromSystemMessage) {
					moneyRewardText.setText("￥" + taskInfo.reward);
					taskDurationText.setText(taskInfo.timeLength + "分钟");
					taskRemarkText.setText(taskInfo.notes);
					taskTimeText.setText(taskInfo.relativeToCurrentTime);
					taskCategoryText.setText(DateUtils.getTaskTypeName(taskInfo.taskType));
					teacherList = new ArrayList<ApplyTeacherInfo>();
				}
				// Runs on both paths, so the server's notes overwrite the remark taken from the
				// intent bean.
				taskRemarkText.setText(taskInfo.notes);

				Message setContentListMsg = handler.obtainMessage();
				setContentListMsg.what = 4;
				// The applicant list is passed as the message object and installed into the grid
				// by case 4.
				setContentListMsg.obj = simpleTaskDetailResponse.userList;
				handler.sendMessage(setContentListMsg);
			} else {
				handler.sendEmptyMessageDelayed(8, 150l);
			}
		} else {
			handler.sendEmptyMessageDelayed(2, 150l);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titile_iv_back:
				this.finish();
				break;
			case R.id.bt_refresh_release_address:
				refreshPublicTime(taskId);
				break;
		}

	}

	private void refreshPublicTime(int taskId) {
		// Posts the same "id" parameter as the detail request, to the refresh endpoint.
		String mRefreshTaskUrl = "http://203.0.113.10:8282/app/task/refreshPublicTime.do";
		List<RequestParam> paramList = new ArrayList<RequestParam>();
		RequestParam parameter = new RequestParam("id", taskId + "");
		paramList.add(parameter);

		OkHttpClientUtils.post(mRefreshTaskUrl, paramList, new OkHttpClientUtils.ResultCallback() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessageDelayed(1, 150l);
			}

			@Override
			public void onResponse(Object responseJson) {
				handleRefreshResult((GetOperationStateBean) responseJson);
			}
		});
	}

	/**
	 * Maps the server code to a handler message: "1" gives 16, "-2" gives 32, any other code gives
	 * 64, and a null bean gives 2 after 150 ms.
	 */
	void handleRefreshResult(GetOperationStateBean refreshResultResponse) {
		if (refreshResultResponse != null) {
			if ("1".equals(refreshResultResponse.code)) {
				handler.sendEmptyMessage(16);
			} else if("-2".equals(refreshResultResponse.code)) {//您今天已经刷新了该条信息
				handler.sendEmptyMessage(32);
			} else {
				handler.sendEmptyMessage(64);
			}
		} else {
			handler.sendEmptyMessageDelayed(2, 150l);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle choiceTeacherBundle = new Bundle();
		choiceTeacherBundle.putBoolean("choice_teacher_flag",true);
		choiceTeacherBundle.putSerializable("task_detail_bundle", taskInfo);
		choiceTeacherBundle.putString("choice_teacher_id", teacherList.get(position).userId+"");
		Intent choiceTeacherIntent = new Intent(this,TeacherHomeActivity.class);
		choiceTeacherIntent.putExtras(choiceTeacherBundle);
		startActivityForResult(choiceTeacherIntent, 38180);
	}
}
