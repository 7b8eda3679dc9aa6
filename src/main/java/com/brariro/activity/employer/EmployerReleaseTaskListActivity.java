/*
 * Shows the tasks posted by one user, either the signed-in user's own tasks (no intent extras,
 * employer mode) or another user's tasks passed in by id, where only tasks with status "0" are
 * kept. Each network callback turns its outcome into an integer message code for the handler,
 * which does all screen work: it builds a new adapter, binds listeners and swaps the list into the
 * container. In employer mode a long press on an expired or finished task opens a confirm popup,
 * then a delete request, then removal of that row. Returning to the screen reloads the list when a
 * stored preference flag is set.
 */
package com.brariro.activity.employer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.TaskListAdapter;
import com.brariro.activity.LoginActivity;
import com.brariro.activity.TaskDetailActivity;
import com.brariro.activity.TaskFinishActivity;
import com.brariro.base.BaseActivity;
import com.brariro.base.OnItemClickListener;
import com.brariro.base.OnItemLongClickListener;
import com.brariro.base.OnTaskItemActionListener;
import com.brariro.bean.TaskInfoBean;
import com.brariro.widget.RecyclerViewFactory;
import com.brariro.popup.DeleteConfirmPopup;
import com.brariro.popup.LoginPromptPopup;
import com.brariro.net.GetOperationStateBean;
import com.brariro.net.GetTaskDetailStateBean;
import com.brariro.net.GetTaskListStateBean;
import com.brariro.utils.AppContext;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PreferenceUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 雇主发布的任务列表
 */
public class EmployerReleaseTaskListActivity extends BaseActivity implements OnClickListener{
	
	private Button backButton ;// 公共专用状态
	private ImageView backImageView; // 公共专用状态
	private Button backNeedButton;// 功能需要专用状态
	
	private ImageView moreImageView; // 功能需要专用状态
	private TextView titleTextView; // 功能需要专用状态
	
	/**
	 * Holds the RecyclerView after each successful list load; cleared and refilled every time.
	 */
	FrameLayout containerLayout;
	
	/**
	 * Replaced on every load; positions reported by the adapter listeners are used directly as
	 * indexes into this list.
	 */
	List<TaskInfoBean> taskList;
	RecyclerView recyclerView;
	TaskListAdapter adapter;
	
	private int userId;
	/**
	 * Read only in employer mode; in viewer mode it stays null, and deleteTask, its only user, is
	 * reachable only from the employer-only long press.
	 */
	private String token;
	/**
	 * Set once in initData from whether intent extras exist, and checked by every click path.
	 */
	boolean employerMode; // true:雇主；false:普通用户
	
	/**
	 * Recreated on each long press; it carries the row index it was built with, which the confirm
	 * button reads back.
	 */
	DeleteConfirmPopup deletePopup;
	LoginPromptPopup loginPopup;
	
	/**
	 * 只保留状态为待选("0")的任务
	 */
	private List<TaskInfoBean> filterPendingTasks(List<TaskInfoBean> list) {
		// Builds a new list rather than editing the input, e.g. statuses ["0","2","0","-1"] give
		// two entries.
		List<TaskInfoBean> filterList = new ArrayList<>();
		for (TaskInfoBean taskInfoBean : list) {
			if("0".equals(taskInfoBean.status)){
				filterList.add(taskInfoBean);
			}
		}
		return filterList;
	}
	
	private OnClickListener loginClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Dismissed for any button; only the confirm button opens login and closes this screen
			// so it is not left under the login screen.
			loginPopup.dismiss();
			switch ( v.getId()) {
			case R.id.bt_sure:
				IntentUtils.startActivity(EmployerReleaseTaskListActivity.this, LoginActivity.class);
				finish();
				break;
			}
		}
	};
	
	private OnClickListener deleteClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			deletePopup.dismiss();
			switch ( v.getId()) {
			case R.id.bt_sure:
				// Uses the index stored in the popup when it was shown, not a fresh lookup.
				deleteTask(deletePopup.getPosition());
				break;
			}
		}
	};
	
	/**
	 * 显示删除弹窗
	 */
	private void showDeleteDialog(int clickIndex) {
		deletePopup = new DeleteConfirmPopup(this, deleteClickListener, clickIndex);
		deletePopup.setContent("你确定要删除该任务数据?");
		// The back image serves only as the anchor view for the window; the popup is centered on
		// screen.
		deletePopup.showAtLocation(backImageView, Gravity.CENTER, 0, 0);
	}
	
	
	/**
	 * 删除指定条目的任务
	 * @param position
	 */
	final void deleteTask(final int position) {
		List<RequestParam> requestParamList = new ArrayList<>();
		requestParamList.add(new RequestParam("userIdStr", userId+""));
		requestParamList.add(new RequestParam("token", token));
		// The task id is read from the list at request time; the same position is echoed back to
		// the handler for removal.
		requestParamList.add(new RequestParam("taskId", taskList.get(position).id+""));
		OkHttpClientUtils.request("http://203.0.113.10:8282/naicha/task/delete.do", requestParamList, new OkHttpClientUtils.ResultCallback() {

			// Maps the reply to handler codes: null gives 2, code "1" gives 64 with the row index
			// in arg1, "-5" (not logged in) gives 128, and anything else gives 256.
			private void handleDeleteResult(GetOperationStateBean result) {
				if (result == null) {
					handler.sendEmptyMessageDelayed(2, 150);
				}else if ("1".equals(result.code)) { // 删除成功
					Message message = handler.obtainMessage();
					message.what = 64;
					message.arg1 = position; // 指定删除的item条目
					handler.sendMessageDelayed(message, 150);
				}else if ("-5".equals(result.code)) { // 未登录
					handler.sendEmptyMessageDelayed(128, 150);
				}else { // 其他异常问题
					handler.sendEmptyMessageDelayed(256, 150);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				// Transport failures all go to code 1, the network toast.
				handler.sendEmptyMessageDelayed(1, 150);
			}

			@Override
			public void onResponse(Object response) {
				GetOperationStateBean result = (GetOperationStateBean) response;
				handleDeleteResult(result);
			}
		});
	}
	
	/**
	 * 重新登录提示
	 */
	final void showLoginDialog() {
		loginPopup = new LoginPromptPopup(this, loginClickListener);
		loginPopup.showAtLocation(backImageView, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 获取指定任务的详情
	 */
	final void loadTaskDetail(final int taskId) {
		List<RequestParam> requestParamList = new ArrayList<>();
		requestParamList.add(new RequestParam("id", taskId+""));
		OkHttpClientUtils.request("http://203.0.113.10:8282/naicha/task/findDetail.do", requestParamList, new OkHttpClientUtils.ResultCallback() {
			
			// Success (code 32) is sent without delay and carries the task bean to open; other
			// codes give 16, and null gives 2.
			private void handleDetailResult(GetTaskDetailStateBean result) {
				if (result == null) {
					handler.sendEmptyMessageDelayed(2, 150);
				}else if ("1".equals(result.code)) {
					Message message = handler.obtainMessage();
					message.what = 32;
					message.obj = result.task;
					handler.sendMessage(message);
				}else { // 其他异常问题
					handler.sendEmptyMessageDelayed(16, 150);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessageDelayed(1, 150);
			}

			@Override
			public void onResponse(Object response) {
				GetTaskDetailStateBean result = (GetTaskDetailStateBean) response;
				handleDetailResult(result);
			}
		});
	}
	
	/**
	 * 给Item部分的状态设置监听
	 */
	final void bindStatusListener() {
		// Status clicks are matched on the label text shown in the row, not on the status code;
		// the detail callback does nothing.
		adapter.setOnTaskItemActionListener(new OnTaskItemActionListener() {

			@Override
			public void onTaskItemDetail(int clickIndex) {
			}

			@Override
			public void onTaskItemStatusClick(int clickIndex, String status) {
				// Employer labels map to five screens; the "待评价" branch sends only the id as a
				// string plus a flag, while the others pass the whole bean.
				if (employerMode) { // 雇主点击事件 
					if ("未选".equals(status)) { // 查看老师列表
						Bundle bundle = new Bundle();
						bundle.putSerializable("task_detail_bundle", taskList.get(clickIndex));
						IntentUtils.startActivity(EmployerReleaseTaskListActivity.this, EmployerChoseTeacherDetailActivity.class, bundle);
					}else if ("去支付及评价".equals(status)) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("task_detail_bundle", taskList.get(clickIndex));
						IntentUtils.startActivity(EmployerReleaseTaskListActivity.this, EmployerTaskConfirmPaymentActivity.class, bundle);
					}else if ("待评价".equals(status)) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("wait_comment_flag", true);
						bundle.putString("taskIdStr", taskList.get(clickIndex).id+"");
						IntentUtils.startActivity(EmployerReleaseTaskListActivity.this, EmployerEvaluateActivity.class, bundle);
					}else if ("已完成".equals(status)) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("task_detail_bundle", taskList.get(clickIndex));
						IntentUtils.startActivity(EmployerReleaseTaskListActivity.this, TaskFinishActivity.class, bundle);
					}else if ("过期".equals(status)) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("task_detail_bundle", taskList.get(clickIndex));
						IntentUtils.startActivity(EmployerReleaseTaskListActivity.this, EmployerTaskOverdueActivity.class, bundle);
					}
				}else { // 学生的点击事件 
					// In viewer mode only the "未选" label reacts, opening details from the cached
					// list item; a row click instead fetches fresh details.
					if ("未选".equals(status)) { // 重新查看详情界面
						Bundle bundle = new Bundle();
						bundle.putSerializable("task_detail_bundle", taskList.get(clickIndex));
						IntentUtils.startActivity(EmployerReleaseTaskListActivity.this, TaskDetailActivity.class, bundle);
					}
				}
				
			}
		});
	}
	
	/**
	 * 给item条目设置长按监听(只给已完成和过期的任务设置此功能)
	 */
	final void bindItemLongClick() {
		adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
			
			@Override
			public void onItemLongClick(View view, int position) {
				String status = taskList.get(position).status;
				// Only expired ("-1") and finished ("4") tasks can be deleted; a long press on any
				// other status does nothing.
				if ("-1".equals(status)||"4".equals(status)) {
					showDeleteDialog(position);
				}
			}
		});
	}
	
	
	/**
	 * 给item条目设置点击监听
	 */
	final void bindItemClick() {
		adapter.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				// Same screen routing as the status labels, keyed on the raw status code; status
				// "1" or any unknown code falls through with no action.
				if (employerMode) {
					String status = taskList.get(position).status;
					if ("0".equals(status)) { // 待选的任务
						Bundle bundle = new Bundle();
						bundle.putSerializable("task_detail_bundle", taskList.get(position));
						IntentUtils.startActivity(EmployerReleaseTaskListActivity.this, EmployerChoseTeacherDetailActivity.class, bundle);
					}else if ("2".equals(status)) { // 待支付
						Bundle bundle = new Bundle();
						bundle.putSerializable("task_detail_bundle", taskList.get(position));
						IntentUtils.startActivity(EmployerReleaseTaskListActivity.this, EmployerTaskConfirmPaymentActivity.class, bundle);
					}else if ("3".equals(status)) { // 待评价
						Bundle bundle = new Bundle();
						bundle.putBoolean("wait_comment_flag", true);
						bundle.putString("taskIdStr", taskList.get(position).id+"");
						IntentUtils.startActivity(EmployerReleaseTaskListActivity.this, EmployerEvaluateActivity.class, bundle);
					}else if ("4".equals(status)) { // 任务完成
						Bundle bundle = new Bundle();
						bundle.putSerializable("task_detail_bundle", taskList.get(position));
						IntentUtils.startActivity(EmployerReleaseTaskListActivity.this, TaskFinishActivity.class, bundle);
					}else if ("-1".equals(status)) { // 任务过期
						Bundle bundle = new Bundle();
						bundle.putSerializable("task_detail_bundle", taskList.get(position));
						IntentUtils.startActivity(EmployerReleaseTaskListActivity.this, EmployerTaskOverdueActivity.class, bundle);
					}
				}else { // 学生点击查看任务详情
					// Viewer mode asks the server for current details by id; the result comes back
					// through handler code 32.
					int taskId = taskList.get(position).getId();
					loadTaskDetail(taskId);
				}
			}
		});
	}

	/**
	 * 1.雇主查看自己发布的任务
	 * 2.老师查看雇主发布的任务列表
	 * @param userId 发布任务的用户ID
	 */
	private void loadTaskList(final int userId) {
		// The list request sends only the user id, so it works in viewer mode where no token was
		// read.
		List<RequestParam> requestParamList = new ArrayList<>();
		requestParamList.add(new RequestParam("userIdStr", userId+""));
		OkHttpClientUtils.request("http://203.0.113.10:8282/naicha/task/findTaskByUserId.do", requestParamList, new OkHttpClientUtils.ResultCallback() {

			private void handleListResult(GetTaskListStateBean result) {
				if (result == null) {
					handler.sendEmptyMessageDelayed(2, 150);
				}else if ("1".equals(result.code)) {
					Message message = handler.obtainMessage();
					// Success is posted after 50 ms, while the failure codes wait 150 ms.
					message.what = 4;
					message.obj = result.taskList;
					handler.sendMessageDelayed(message, 50);
				}else { // 其他异常问题
					handler.sendEmptyMessageDelayed(8, 150);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessageDelayed(1, 150);
			}

			@Override
			public void onResponse(Object response) {
				GetTaskListStateBean result = (GetTaskListStateBean) response;
				handleListResult(result);
			}
		});
	}
	
	@SuppressLint("HandlerLeak") Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Codes used: 4 list loaded, 32 detail loaded, 64 row deleted, 128 login needed, 2
			// empty reply, and 1/8/16/256 network or server failures.
			switch (msg.what) {
			case 4:// 任务列表数据
				List<TaskInfoBean> dataList = (List<TaskInfoBean>) msg.obj;
				if (employerMode) {
					taskList = dataList;
				} else {
					// For example, five tasks with one in status "0" show a single row to a
					// viewer.
					taskList = filterPendingTasks(dataList); // 学生端查看雇主的任务，移除待选以外的所有任务数据
				}
				// A new adapter is built on each load, so every listener must be bound again; the
				// old bindings stay on the discarded adapter.
				adapter = new TaskListAdapter(taskList);
				
				bindStatusListener();
				
				recyclerView.setAdapter(adapter);
				
				bindItemClick();
				// 只有雇主模式支持长按删除
				if (employerMode) {
					bindItemLongClick();
				}
				// Removing first is needed on reloads from onResume: adding the RecyclerView while
				// it still has this parent would throw an IllegalStateException.
				containerLayout.removeAllViews();
				containerLayout.addView(recyclerView);
				break;
				
			case 32:// 获取指定任务的详情成功
				TaskInfoBean taskInfoBean = (TaskInfoBean) msg.obj;
				Bundle bundle = new Bundle();
				bundle.putSerializable("task_detail_bundle", taskInfoBean);
				IntentUtils.startActivity(EmployerReleaseTaskListActivity.this, TaskDetailActivity.class, bundle);
				break;
				
			case 64: // 删除指定条目成功
				int clickIndex = msg.arg1;
				// arg1 is the position captured at long press; removing it from the list and then
				// notifying redraws the rows.
				taskList.remove(clickIndex);
				adapter.notifyDataSetChanged();
				break;
				
			// Code 2 gets its own "busy" toast; the grouped codes below share the network message.
			case 2: // 服务端数据异常
				ToastUtils.show(EmployerReleaseTaskListActivity.this, "系统繁忙,请稍后再试");
				break;
				
			case 256: // 其他异常问题
			case 8:
			case 16:
			case 1: // 网络连接不可用
				ToastUtils.show(EmployerReleaseTaskListActivity.this, "网络连接不可用,请稍后再试");
				break;
				
			case 128: // 未登录
				showLoginDialog();
				break;
			}
		}
	};
	

	@Override
	protected View initView() {
		setContentView(R.layout.activity_employer_all_release_task);
		titleRootView = findViewById(R.id.ll_custom_common_title_root);
		backButton = (Button) findViewById(R.id.bt_common_back);
		backImageView = (ImageView) findViewById(R.id.titile_iv_back);
		backNeedButton = (Button) findViewById(R.id.bt_common_back_need);
		moreImageView = (ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleTextView = (TextView) findViewById(R.id.tv_center_title_content);
		containerLayout = (FrameLayout) findViewById(R.id.fl_employer_all_release_task_container);
		return titleRootView;
	}

	@Override
	protected void initData() {
		// Only the image back control stays visible; the two back buttons and the more icon are
		// hidden.
		backButton.setVisibility(View.GONE);
		backNeedButton.setVisibility(View.GONE);
		backImageView.setVisibility(View.VISIBLE);
		moreImageView.setVisibility(View.GONE);
		// Overwritten in both branches below; the branch title decides what is shown.
		titleTextView.setText("雇主发布的任务");
		taskList = new ArrayList<>();
		recyclerView = RecyclerViewFactory.create();
		
		// The presence of extras alone picks the mode: none means the signed-in user's own tasks.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) { // 我的发布的任务列表
			userId = PreferenceUtils.getInt(AppContext.getContext(), "userIdStr");
			token = PreferenceUtils.getString(AppContext.getContext(), "token");
			employerMode = true; // 雇主模式
			titleTextView.setText("发布的任务");
		}else { // 老师查看雇主的任务列表
			// Bundle.getInt gives 0 if the key is missing, so a bundle without "userIdStr"
			// requests the list for id 0; no token is read here.
			userId = bundle.getInt("userIdStr");
			employerMode = false; // 学生模式
			titleTextView.setText("雇主发布的任务");		}
		
		// First load; later loads come only from onResume when the flag is set.
		loadTaskList(userId);
	}

	@Override
	protected void initListener() {
		// Only the back image gets this listener, matching the single case handled in onClick.
		backImageView.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titile_iv_back:
			finish();
			break;
		}
	}
	
	/**
	 * 任务状态发生变化，及时更新任务状态
	 */
	@Override
	protected void onResume() {
		if (PreferenceUtils.getBoolean(AppContext.getContext(), "task_status_change_flag")) {
			LogUtils.log("任务状态发生变化--重新加载数据---");
			loadTaskList(userId); 
			// Clearing the flag after starting the reload keeps later resumes from loading again
			// until it is set once more.
			PreferenceUtils.putBoolean(AppContext.getContext(), "task_status_change_flag", false);
		}
		super.onResume();
	}
	
}
