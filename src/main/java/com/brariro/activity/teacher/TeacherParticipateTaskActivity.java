/*
 * Shows the logged-in teacher's tasks in four tabs (collected, signed up, won, finished), all
 * inside one shared RecyclerView. A tab click only posts a request carrying the stored user id and
 * token, and passes the reply to a callback object that receives this activity. The
 * package-visible show*Tab methods repaint the tab strip and attach a fresh adapter over the
 * matching list. The task lists, the adapters and the popups are kept as fields here. The won tab
 * is requested first when data is initialised, and the signed-up list loses a row when the apply
 * screen returns RESULT_OK.
 */
package com.brariro.activity.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.activity.TaskFinishActivity;
import com.brariro.adapter.TaskItemAdapter;
import com.brariro.adapter.TaskViewAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.bean.TaskInfoBean;
import com.brariro.popup.BottomPopupWindow;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.recycler.RecyclerFactory;

import java.util.ArrayList;
import java.util.List;

public class TeacherParticipateTaskActivity extends BaseActivity implements OnClickListener {
    // 控制标题
    private Button leftButton;
    private ImageView backButton;
    private Button rightButton;
    private ImageView rightIcon;
    private TextView titleView;

    // 顶部Tab
    private Button collectedTab;
    private Button signedUpTab;
    private Button wonTab;
    private Button finishedTab;
    private FrameLayout contentContainer;
    private RecyclerView recyclerView;

    // 收藏
    List<TaskInfoBean> collectedTasks;
    TaskViewAdapter collectedAdapter;

    // 参与
    private TaskViewAdapter signedUpAdapter;
    List<TaskInfoBean> signedUpTasks;

    // 中标
    List<TaskInfoBean> wonTasks;

    // 完成
    List<TaskInfoBean> finishedTasks;

    private String token;
    private int userId;

    @SuppressLint("HandlerLeak")
    Handler handler = new TeacherParticipateTaskHandler(this);
    /**
     * Created once in initData with the cancelling message and reused by every cancelCollection
     * call.
     */
    TextPopup loadingDialog;
    SingleButtonPopup sharePopup;
    BottomPopupWindow bottomPopup;// 底部菜单
    
    /**
     * Opens the apply screen for a signed-up task. The position travels as a string under
     * click_position and must come back in the result intent, where onActivityResult parses it to
     * remove that row. Request code 38182 links the launch to that result.
     */
    void startApplyActivity(int position) {
        TaskInfoBean detailBundle = signedUpTasks.get(position);
        Bundle bundle = new Bundle();
        bundle.putBoolean("click_by_teacher_me_flag", true);
        bundle.putString("click_position", position + "");
        bundle.putSerializable("task_detail_bundle", detailBundle);
        Intent intent = new Intent(TeacherParticipateTaskActivity.this, TeacherApplySuccessActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 38182);
        overridePendingTransition(R.anim.activity_right_in,R.anim.activity_right_out);// 动画效果
    }
    
    @Override
    protected View initView() {
        setContentView(R.layout.activity_teacher_participate_task);
        // 父布局
        rootView = findViewById(R.id.rl_root_view);
        // 返回
        leftButton = (Button) findViewById(R.id.btn_title_bar_left);
        backButton = (ImageView) findViewById(R.id.iv_title_bar_back);
        // 占位
        rightButton = (Button) findViewById(R.id.btn_title_bar_right);
        rightIcon = (ImageView) findViewById(R.id.iv_title_bar_right);
        // 标题
        titleView = (TextView) findViewById(R.id.txt_title_bar_title);
        // 已收藏
        collectedTab = (Button) findViewById(R.id.btn_participate_task_collected);
        // 已参与
        signedUpTab = (Button) findViewById(R.id.btn_participate_task_signed_up);
        // 内容
        contentContainer = (FrameLayout) findViewById(R.id.fl_participate_task_content);
        // 已中标
        wonTab = (Button) findViewById(R.id.btn_participate_task_won);
        // 已完成
        finishedTab = (Button) findViewById(R.id.btn_participate_task_finished);
        return rootView;
    }

    @Override
    protected void initData() {
        // 不可见
        leftButton.setVisibility(View.GONE);
        // 不可见
        rightButton.setVisibility(View.GONE);
        // 返回
        backButton.setVisibility(View.VISIBLE);
        // 占位用,不可见
        rightIcon.setVisibility(View.GONE);
        // 标题
        titleView.setText("参与的任务");

        // 获取用户id和token
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");

        ImageOptionsUtils.init(this);
        // 复用的RecyclerView
        recyclerView = RecyclerFactory.create();
        
        // All four lists exist before the first request is sent below, and the adapters wrap these
        // same list objects.
        collectedTasks = new ArrayList<>();
        signedUpTasks = new ArrayList<>();
        finishedTasks = new ArrayList<>();
        wonTasks = new ArrayList<>();

        loadingDialog = new TextPopup(AndroidUtils.getAppContext());
        loadingDialog.setMessage("正在取消");
        
        // 加载中标任务
        loadAlreadyZhongbiao();
    }

    @Override
    protected void initListener() {
        finishedTab.setOnClickListener(this);
        signedUpTab.setOnClickListener(this);
        collectedTab.setOnClickListener(this);
        wonTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK combined with request code 38182 is acted on, and every other result is
        // ignored.
        switch (resultCode) {
        case Activity.RESULT_OK:
            switch (requestCode) {
            case 38182:
                // For example, a launch with position 3 sends "3", which parses back to 3, and the
                // fourth signed-up task is dropped. The index is only correct while signedUpTasks
                // has not changed since the launch.
                String clickPosition = data.getStringExtra("click_position");
                int position = Integer.parseInt(clickPosition);
                signedUpTasks.remove(position);
                signedUpAdapter.refresh();
                break;
            }
            break;
        }
    }

    /**
     * 加载已报名的任务
     */
    private void loadAlreadySignUp() {
        // Every list request sends the same two fields, userIdStr and token. Only the endpoint and
        // the callback class differ between the four loaders.
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("token", token));

        String url = "http://203.0.113.10:8282/api/task/alreadySignUp.do";
        OkHttpClientUtils.post(url, params, new ListLoadCallback(this));
    }

    /**
     * 加载已完成的任务
     */
    private void loadAlreadyFinished() {
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("token", token));

        String url = "http://203.0.113.10:8282/api/task/alreadyFinish.do";
        OkHttpClientUtils.post(url, params, new ItemsRefreshCallback(this));
    }

    /**
     * 加载已中标的任务
     */
    private void loadAlreadyZhongbiao() {
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("token", token));

        String url = "http://203.0.113.10:8282/api/task/alreadyZhongbiao.do";
        // ListInitCallback handles the won-tab reply, which is also the load started from
        // initData.
        OkHttpClientUtils.post(url, params, new ListInitCallback(this));
    }

    /**
     * 加载已收藏的任务
     */
    private void loadAlreadyCollected() {
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("token", token));

        String url = "http://203.0.113.10:8282/api/task/alreadyCollected.do";
        OkHttpClientUtils.post(url, params, new ListRefreshCallback(this));
    }

    /**
     * 取消收藏
     */
    final void cancelCollection(int position) {
        // showAtLocation uses the anchor view only to reach its window, so the popup is centred
        // whichever tab is passed.
        loadingDialog.showAtLocation(signedUpTab, Gravity.CENTER, 0, 0);
        // Throws IndexOutOfBoundsException if position lies outside collectedTasks. The same
        // position is also handed to TaskRemoveCallback along with the task id request.
        int taskId = collectedTasks.get(position).id;

        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("taskIdStr", taskId + ""));
        params.add(new RequestParam("token", token));

        String url = "http://203.0.113.10:8282/api/collection/cancel.do";
        OkHttpClientUtils.post(url, params, new TaskRemoveCallback(this, position));
    }

    /**
     * 点击查看已完成任务详情
     */
    final void openTaskFinish(int position) {
        // Uses the click_by_teacher_flag key, which is different from the click_by_teacher_me_flag
        // key sent by startApplyActivity.
        TaskInfoBean detailBundle = finishedTasks.get(position);
        LogUtils.log("完成taskId=" + detailBundle.id);
        
        Bundle bundle = new Bundle();
        bundle.putBoolean("click_by_teacher_flag", true);
        bundle.putSerializable("task_detail_bundle", detailBundle);
        IntentUtils.startActivity(this, TaskFinishActivity.class, bundle);
    }

    /**
     * 查看雇主详情
     */
    final void loadGuzhuDetailByPosition(int position) {
        // This local userId shadows the field. It is the won task's own userId, not the logged-in
        // user's, and it is sent as a string.
        int userId = wonTasks.get(position).userId;
        loadGuzhuDetail(userId+"");
    }

    /**
     * 查看雇主详情
     */
    private void loadGuzhuDetail(String userId) {
        // Unlike the list requests, this call sends the stored jinwei value and no token.
        String jinwei = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "jinwei");
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("jinwei", jinwei));
        params.add(new RequestParam("userIdStr", userId));

        String url = "http://203.0.113.10:8282/api/task/findGuzhuDetail.do";
        OkHttpClientUtils.post(url, params, new UserInfoChatCallback(this));
    }

    /**
     * 居中弹出菜单
     */
    final void showSharePopup() {
        // A new popup is built on every call and replaces the previous reference. popupListener
        // handles its button.
        sharePopup = new SingleButtonPopup(this, popupListener);
        sharePopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹出底部菜单栏
     */
    final void showBottomPopup(int position) {
        // The clicked position is given to the popup together with bottomPopupListener.
        bottomPopup = new BottomPopupWindow(this, bottomPopupListener, position);
        bottomPopup.showAtLocation(signedUpTab, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示已中标
     */
    final void showWonTab() {
        // Every show*Tab method follows this pattern: the selected tab gets white text and the
        // task_tab_selected background, and the other three get title_normal text and the
        // participate_task_tab_bg background.
        collectedTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.title_normal));
        signedUpTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.title_normal));
        wonTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));
        finishedTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.title_normal));
        collectedTab.setBackgroundResource(R.drawable.participate_task_tab_bg);
        signedUpTab.setBackgroundResource(R.drawable.participate_task_tab_bg);
        wonTab.setBackgroundResource(R.drawable.task_tab_selected);
        finishedTab.setBackgroundResource(R.drawable.participate_task_tab_bg);
        // A new adapter wraps the list on every call. The won and finished adapters are not kept
        // in fields, so nothing else can refresh them later.
        TaskItemAdapter adapter = new TaskItemAdapter(wonTasks);
        recyclerView.setAdapter(adapter);
        // The shared RecyclerView is already a child of this container after any earlier tab was
        // shown. Removing all views first avoids adding a view that still has a parent.
        contentContainer.removeAllViews();
        contentContainer.addView(recyclerView);
        adapter.setOnItemClickListener(new TaskItemClickListener(this));
    }

    /**
     * 显示已报名
     */
    final void showSignedUpTab() {
        collectedTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.title_normal));
        signedUpTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));
        wonTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.title_normal));
        finishedTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.title_normal));
        collectedTab.setBackgroundResource(R.drawable.participate_task_tab_bg);
        signedUpTab.setBackgroundResource(R.drawable.task_tab_selected);
        wonTab.setBackgroundResource(R.drawable.participate_task_tab_bg);
        finishedTab.setBackgroundResource(R.drawable.participate_task_tab_bg);
        // Kept in a field so onActivityResult can refresh it after a row is removed.
        signedUpAdapter = new TaskViewAdapter(signedUpTasks);
        recyclerView.setAdapter(signedUpAdapter);
        contentContainer.removeAllViews();
        contentContainer.addView(recyclerView);
        signedUpAdapter.setOnItemClickListener(new TaskItemDeleteListener(this));
    }

    /**
     * 显示已完成
     */
    final void showFinishedTab() {
        collectedTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.title_normal));
        signedUpTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.title_normal));
        wonTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.title_normal));
        finishedTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));
        collectedTab.setBackgroundResource(R.drawable.participate_task_tab_bg);
        signedUpTab.setBackgroundResource(R.drawable.participate_task_tab_bg);
        wonTab.setBackgroundResource(R.drawable.participate_task_tab_bg);
        finishedTab.setBackgroundResource(R.drawable.task_tab_selected);
        TaskItemAdapter adapter = new TaskItemAdapter(finishedTasks);
        recyclerView.setAdapter(adapter);
        contentContainer.removeAllViews();
        contentContainer.addView(recyclerView);
        adapter.setOnItemClickListener(new TaskItemSelectListener(this));
    }

    /**
     * 显示已收藏
     */
    final void showCollectedTab() {
        collectedTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));
        signedUpTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.title_normal));
        wonTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.title_normal));
        finishedTab.setTextColor(AndroidUtils.getResources2().getColor(R.color.title_normal));
        collectedTab.setBackgroundResource(R.drawable.task_tab_selected);
        signedUpTab.setBackgroundResource(R.drawable.participate_task_tab_bg);
        wonTab.setBackgroundResource(R.drawable.participate_task_tab_bg);
        finishedTab.setBackgroundResource(R.drawable.participate_task_tab_bg);
        // Kept in a field, unlike the won and finished adapters.
        collectedAdapter = new TaskViewAdapter(collectedTasks);
        recyclerView.setAdapter(collectedAdapter);
        contentContainer.removeAllViews();
        contentContainer.addView(recyclerView);
        collectedAdapter.setOnItemClickListener(new TaskItemOpenListener(this));
    }

    @Override
    public void onClick(View v) {
        // Tab clicks only send the request. None of these cases changes the highlight or the
        // adapter directly.
        switch (v.getId()) {
        case R.id.btn_participate_task_collected:
            loadAlreadyCollected();
            break;
        case R.id.btn_participate_task_signed_up:
            loadAlreadySignUp();
            break;
        case R.id.btn_participate_task_won:
            loadAlreadyZhongbiao();
            break;
        case R.id.btn_participate_task_finished:
            loadAlreadyFinished();
            break;
        case R.id.iv_title_bar_back:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Field initialisers run when the activity is constructed, so both listeners exist before any
     * popup is shown.
     */
    private OnClickListener popupListener = new LoginRedirectClickListener(this);

    private OnClickListener bottomPopupListener = new PickerConfirmClickListener(this);
}
