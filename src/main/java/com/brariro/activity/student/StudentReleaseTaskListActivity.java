/*
 * Shows the tasks a user has published, either the signed-in user's own (no extras, id and token
 * from preferences) or another user's whose id arrives in the "userIdStr" extra. initData starts
 * the list request, and ReleaseTaskListCallback receives the result. Item click, delete and edit
 * listeners are attached through the setOn methods once taskAdapter exists. Deleting goes through
 * showDeleteDialog, which carries the item position, and then deleteTask posts that task's id.
 * onResume reloads the list when a shared preference flag marks a status change, then clears the
 * flag.
 */
package com.brariro.activity.student;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.TaskAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.bean.TaskInfoBean;
import com.brariro.popup.MessageDialog;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.recycler.RecyclerFactory;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员发布的任务列表
 */
public class StudentReleaseTaskListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receives this activity so it can update the list screen from messages it handles.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new ReleaseTaskListHandler(this);
    private String token;
    List<TaskInfoBean> taskList;
    TaskAdapter taskAdapter;
    RecyclerView recyclerView;
    /**
     * True only when the screen was opened without extras, meaning the signed-in user's own tasks.
     */
    boolean isSelfList;
    FrameLayout contentContainer;
    MessageDialog deleteDialog;//删除对话框
    private int userId;
    private Button firstButton;
    private ImageView backButton;
    private Button secondButton;
    private TextView titleView;
    private ImageView secondIcon;
    SingleButtonPopup actionDialog;
    private View.OnClickListener actionListener = new ReleaseTaskListLoginClickListener(this);
    /**
     * 删除确定监听器
     */
    private View.OnClickListener deleteConfirmListener = new ReleaseTaskListSearchClickListener(this);

    @Override
    protected View initView() {
        setContentView(R.layout.activity_employer_all_release_task);
        holderView = findViewById(R.id.ll_custom_common_title_root);
        firstButton = (Button) findViewById(R.id.bt_common_back);
        backButton = (ImageView) findViewById(R.id.titile_iv_back);
        secondButton = (Button) findViewById(R.id.bt_common_back_need);
        secondIcon = (ImageView) findViewById(R.id.titile_iv_more_opearate);
        titleView = (TextView) findViewById(R.id.tv_center_title_content);
        contentContainer = (FrameLayout) findViewById(R.id.fl_employer_all_release_task_container);
        return holderView;
    }

    @Override
    protected void initData() {
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        secondIcon.setVisibility(View.GONE);
        // This title is replaced in both branches below.
        titleView.setText("学员发布的任务");
        taskList = new ArrayList<>();
        recyclerView = RecyclerFactory.create();
        Bundle bundle = getIntent().getExtras();
        // Without extras the signed-in user's id and token are used. Otherwise only the id is
        // read, so token stays null.
        if (bundle == null) {
            userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
            token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
            isSelfList = true;
            titleView.setText("发布的任务");
        } else {
            // Bundle.getInt returns 0 when the key is absent, so the request then asks for user 0.
            userId = bundle.getInt("userIdStr");
            isSelfList = false;
            titleView.setText("学员发布的任务");
        }
        loadTasksByUser(userId);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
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
     * 过滤出未开始的任务
     */
    List<TaskInfoBean> filterOpenTasks(List<TaskInfoBean> tasks) {
        // Keeps tasks whose status string is exactly "0". "0".equals also skips a null status
        // without throwing.
        List<TaskInfoBean> openTasks = new ArrayList<TaskInfoBean>();
        for (TaskInfoBean bean : tasks) {
            if ("0".equals(bean.status)) {
                openTasks.add(bean);
            }
        }
        return openTasks;
    }

    /**
     * 显示删除确认对话框
     */
    void showDeleteDialog(int position) {
        // The position travels with the dialog so the confirm listener can pass it back to
        // deleteTask.
        deleteDialog = new MessageDialog(this, deleteConfirmListener, position);
        deleteDialog.setMessage("你确定要删除该任务数据?");
        deleteDialog.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    /**
     * 删除任务
     */
    final void deleteTask(final int position) {
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("token", token));
        // position indexes taskList at confirm time. A stale or out-of-range index deletes the
        // wrong task or throws IndexOutOfBoundsException.
        params.add(new RequestParam("taskId", taskList.get(position).id + ""));
        // The callback receives the same position so the result can be applied to that row.
        OkHttpClientUtils.post("http://203.0.113.10:8282/api/task/delete.do", params, new TaskOperationCallback(StudentReleaseTaskListActivity.this, position));
    }

    /**
     * 显示操作对话框
     */
    final void showActionDialog() {
        actionDialog = new SingleButtonPopup(this, actionListener);
        actionDialog.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    /**
     * 网络请求获取任务详情
     */
    final void loadTaskDetail(final int taskId) {
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("id", taskId + ""));
        // The response goes to ReleaseTaskDetailCallback, which is bound to this activity.
        OkHttpClientUtils.post("http://203.0.113.10:8282/api/task/findDetail.do", params, new ReleaseTaskDetailCallback(this));

    }

    /**
     * RecyclerView条目点击监听
     */
    final void setOnItemClickListener() {
        // taskAdapter must be created before this and the other two listener setters are called,
        // or they throw a NullPointerException.
        taskAdapter.setOnItemClickListener(new ReleaseTaskListSelectListener(this));
    }

    /**
     * 网络请求获取任务列表
     */
    private void loadTasksByUser(final int userId) {
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", userId + ""));
        // Only the user id is sent, so another user's list loads without a token.
        OkHttpClientUtils.post("http://203.0.113.10:8282/api/task/findTaskByUserId.do", params, new ReleaseTaskListCallback(this));
    }

    /**
     * RecyclerView条目删除监听
     */
    final void setOnItemDeleteListener() {
        taskAdapter.setOnItemDeleteListener(new ReleaseTaskListDeleteListener(this));
    }

    /**
     * RecyclerView条目编辑监听
     */
    final void setOnItemEditListener() {
        taskAdapter.setOnItemEditListener(new ReleaseTaskListItemClickListener(this));
    }

    @Override
    protected void onResume() {
        // Reloads once per flagged change and resets the flag right after the request starts, so
        // later resumes skip the reload.
        if (ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "task_status_change_flag")) {
            LogUtils.log("任务状态发生变化--重新加载数据---");
            loadTasksByUser(userId);
            ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "task_status_change_flag", false);
        }
        super.onResume();
    }

}
