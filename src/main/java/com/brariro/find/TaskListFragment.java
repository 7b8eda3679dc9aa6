/*
 * Shows a paged list of tasks with pull-to-refresh, load-more and a collect toggle on each row.
 * initData reads the login state, user id and token from preferences, creates CollectionPresenter
 * and requests page 1 through loadTasks. List callbacks such as showTasks and appendTasks all call
 * refreshTasks, and the failure callbacks load a saved list by cache key instead. Refresh and
 * load-more post delayed messages to TaskListHandler, which sets pageIndex before asking the
 * presenter again. Row clicks call cancelTask or submitTask with the row position, and the
 * presenter replies with that position to showTaskCount or showPendingCount.
 */
package com.brariro.find;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brariro.R;
import com.brariro.activity.student.StudentReleaseTaskActivity;
import com.brariro.adapter.TaskListAdapter;
import com.brariro.base.BaseFragment;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.bean.TaskInfoBean;
import com.brariro.contract.TaskPresenter;
import com.brariro.contract.TaskView;
import com.brariro.database.LoadingHelper;
import com.brariro.popup.ShareDialog;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.presenter.CollectionPresenter;
import com.brariro.utils.CacheReader;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.ToastUtils;
import com.brariro.view.LoadMoreCallback;
import com.brariro.view.RefreshLayout;

import java.util.ArrayList;

public class TaskListFragment extends BaseFragment implements OnRefreshListener,
OnClickListener, FragmentLifecycleHook,TaskView, LoadMoreCallback{

	private RefreshLayout refreshLayout;
	private ListView listView;
	private LinearLayout emptyView;
	
	/**
	 * Set by TaskListHandler on refresh; hideLoading stops the spinner only while this is true and
	 * then clears it.
	 */
	boolean isRefreshing;
	/**
	 * One-based. refreshTasks builds a new adapter on page 1 and appends on higher pages.
	 */
	int pageIndex = 1;
	String searchKey;
	private ImageView actionIcon;
	TaskPresenter presenter;
	
	private ArrayList<TaskInfoBean> taskList;
	private TaskListAdapter taskAdapter;
	private LoadingHelper loadingView;
	/**
	 * Built anew on each onTokenInvalid; TaskCollectLoginListener dismisses it through this field.
	 */
	SingleButtonPopup collectPopup;
	ShareDialog loginPopup;
	private String userType;
	/**
	 * initData reads userId and token only for logged-in users, so guests send "0" as the user id
	 * and a null token.
	 */
	boolean isLoggedIn;
	private String token;
	int userId;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new TaskListHandler(this);

	private View.OnClickListener collectLoginListener = new TaskCollectLoginListener(this);
	
	private View.OnClickListener popupLoginListener = new TaskPopupLoginListener(this);

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * On page 1 the presenter's list becomes the backing list and gets a fresh adapter; later
	 * pages append to the current list and need an adapter from an earlier page-1 load. The item
	 * callback is set again each time because page 1 replaces the adapter that held it.
	 */
	private void refreshTasks(ArrayList<TaskInfoBean> taskList2){
		hideLoading();
		loadingView.showContent();
		if (1 == pageIndex) {
			this.taskList.clear();
			this.taskList = taskList2;
			taskAdapter = new TaskListAdapter(listView, this.taskList);
			listView.setAdapter(taskAdapter);
		}else{
			this.taskList.addAll(taskList2);
			taskAdapter.notifyDataSetChanged();
		}
		taskAdapter.setItemCallback(this);
	}
	
	@Override
	public void onChildClick(int position, String collectStat) {
		if ("true".equals(collectStat)) {
			// 取消收藏
			int taskId = taskList.get(position).getId();
			presenter.cancelTask(position, taskId+"", userId+"",token);
		}else if("false".equals(collectStat)){
			int taskId = taskList.get(position).getId();
			presenter.submitTask(position, taskId+"", userId+"",token);
		}else if("unLogin".equals(collectStat)){// 游客模式提示登录
			showLoginPopup();
		}
	}
	
	@Override
	public void onChildClick(int position) {
		
	}
	
	@Override
	public void onRefresh() {
		// Shows the loading view and defers the page-1 request 150 ms through message 2.
		loadingView.showLoading();
		handler.sendEmptyMessageDelayed(2, 150);
	}

	@Override
	public void scheduleLoadMore() {
		// Defers the next-page request 250 ms through message 1.
		handler.sendEmptyMessageDelayed(1, 250);
	}

	@Override
	public void setPresenter(TaskPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onServerBusy() {
		hideLoading();
		// Shows the error view and also a toast, whereas onNetworkUnavailable shows only the error
		// view.
		loadingView.showError();
		ToastUtils.showToast(getActivity(), "系统繁忙,请稍后再试");
	}

	@Override
	public void onMessage(String message) {

	}

	@Override
	public void showTasks(ArrayList<TaskInfoBean> contentList) {
		refreshTasks(contentList);
	}

	/**
	 * Starts with an empty list so that refreshTasks has a list to clear on page 1; the login flag
	 * and user id go with the request.
	 */
	private void loadTasks() {
		taskList = new ArrayList<TaskInfoBean>();	
		presenter.updateTaskStatus(searchKey, pageIndex, isLoggedIn, userId+"");
	}

	
	@Override
	public void onTasksLoadFailed() {
		hideLoading();
		taskList = CacheReader.loadFindNeedCache("find_need_all_cache");
		if (taskList.isEmpty()) {
			loadingView.showEmpty("");
		}else{
			loadingView.showContent();
			taskAdapter = new TaskListAdapter(listView, this.taskList);
			listView.setAdapter(taskAdapter);
		}
	}

	@Override
	public void showGirlNeedCache() {
		hideLoading();
		taskList = CacheReader.loadFindNeedCache("find_need_girl_cache");
		if (taskList.isEmpty()) {
			loadingView.showEmpty("");
		}else{
			loadingView.showContent();
			taskAdapter = new TaskListAdapter(listView, this.taskList);
			listView.setAdapter(taskAdapter);
		}
	}
	
	@Override
	public void showEmpty() {
		hideLoading();
		taskList = CacheReader.loadFindNeedCache("find_need_nearby_cache");
		if (taskList.isEmpty()) {
			loadingView.showEmpty("");
		}else{
			loadingView.showContent();
			taskAdapter = new TaskListAdapter(listView, this.taskList);
			listView.setAdapter(taskAdapter);
		}
	}

	@Override
	public void hideEmpty() {
		hideLoading();
		taskList = CacheReader.loadFindNeedCache("find_need_boy_cache");
		if (taskList.isEmpty()) {
			loadingView.showEmpty("");
		}else{
			loadingView.showContent();
			taskAdapter = new TaskListAdapter(listView, this.taskList);
			listView.setAdapter(taskAdapter);
		}
	}
	
	@Override
	public void onTokenInvalid() {
		// A new popup is built and anchored on actionIcon on every call.
		collectPopup = new SingleButtonPopup(getActivity(), collectLoginListener);
		collectPopup.showAtLocation(actionIcon, Gravity.CENTER, 0, 0);
	}

	@Override
	public void showNoMoreTasks() {
		hideLoading();
		// On page 1 the empty view replaces the list; later pages keep their rows and call
		// setLoadMoreState(true, 2).
		if (pageIndex == 1) {
			loadingView.showEmpty("");
		}else{
			loadingView.showContent();
			refreshLayout.setLoadMoreState(true, 2);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.v_follow_status:
				if (isLoggedIn) {
					// 跳转到发布需求页面
					IntentUtils.startActivity(getActivity(), StudentReleaseTaskActivity.class);
				}else{
					// 弹出登录提示框
					showLoginPopup();
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Two independent checks: finish load-more if the layout is flagged, and stop the spinner if a
	 * refresh set isRefreshing.
	 */
	private void hideLoading() {
		if (refreshLayout.getLoadingFlag()) {
			LogUtils.log("清空加载标记");
			refreshLayout.finishLoading();
		}
		if (isRefreshing) {
			refreshLayout.setRefreshing(false);
			isRefreshing = false;
		}	
	}
	
	private void showLoginPopup() {
		// Built once and then reused.
		if (loginPopup == null) {
			loginPopup = new ShareDialog(getActivity(), popupLoginListener);
		}
		loginPopup.showAtLocation(actionIcon, Gravity.CENTER, 0, 0);
	}
	
	@Override
	public View createView() {
		// Same layout as the teacher list, but no header view is added, so adapter positions match
		// list positions.
		View view = View.inflate(AndroidUtils.getAppContext(), R.layout.fragment_teacher_list, null);
		refreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
		emptyView = (LinearLayout)view.findViewById(R.id.ll_default_loading_root);
		refreshLayout.setColorSchemeResources(R.color.holo_blue_dark);
		
		listView = (ListView) view.findViewById(R.id.lv_teacher_list);
		listView.setCacheColorHint(0);
		listView.setSelector(new ColorDrawable(0));
		listView.setDividerHeight(AndroidUtils.dipToPx(0));
		actionIcon = (ImageView) view.findViewById(R.id.v_follow_status);
		return view;
	}
	
	@Override
	public void initData() {
		presenter = new CollectionPresenter(this);
		loadingView = new LoadingHelper(emptyView);
		loadingView.showLoading();
		isLoggedIn = PresenterFactory.isLogin();
		// userType is read in every case but used only when the user is logged in.
		userType = ConfigPrefs.getString2(AndroidUtils.getAppContext(), 
				"userType");
		// 获取位置
		searchKey = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "jinwei");
		
		if (isLoggedIn) {
			// The id is stored as an int under the "userIdStr" key.
			userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
			token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
			if ("1".equals(userType)) {
				actionIcon.setImageResource(R.drawable.image_button_f_follow_stutdents);
				actionIcon.setVisibility(View.VISIBLE);// 设置为可见
			}else if ("0".equals(userType)) {
				actionIcon.setVisibility(View.GONE);
			}
		}else{
			LogUtils.log("游客身份进入查找任务");
			actionIcon.setImageResource(R.drawable.image_button_f_guest);
			actionIcon.setVisibility(View.VISIBLE);// 设置为可见
		}
		
		// Runs before loadTasks sends the first request.
		ImageOptionsUtils.init(getActivity());
		loadTasks();
	}

	@Override
	public void bindListeners() {
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setOnRefreshListener(this);
		actionIcon.setOnClickListener(this);
	}

	/**
	 * index is the position onChildClick passed to submitTask. The row's collect flag becomes 1.
	 */
	@Override
	public void showPendingCount(int index) {
		taskList.get(index).setIsCollect(1);
		ToastUtils.showToast(getActivity(), "收藏成功");
	}

	@Override
	public void showTaskCount(int index) {
		// The counterpart of showPendingCount: the row at this index is marked not collected (0).
		taskList.get(index).setIsCollect(0);
		ToastUtils.showToast(getActivity(), "取消收藏成功");
	}
	
	@Override
	public void showCompletedTasks(ArrayList<TaskInfoBean> contentList) {
		refreshTasks(contentList);
	}

	@Override
	public void showOverdueTasks(ArrayList<TaskInfoBean> contentList) {
		refreshTasks(contentList);
	}

	@Override
	public void appendTasks(ArrayList<TaskInfoBean> contentList) {
		refreshTasks(contentList);
	}
	
	@Override
	public void onNetworkUnavailable() {
		// Shows the error view and no toast.
		hideLoading();
		loadingView.showError();
	}
}
