/*
 * Shows a task the teacher has won, read from the TaskInfoBean stored under "task_detail_bundle"
 * in the intent extras. The title-bar ui_edit button is relabelled "退回任务" and opens a bottom
 * TwoButtonMenuPopup handled by SuccessfulBidClickListener. refuseBid posts userIdStr, taskIdStr
 * and token to the refuse endpoint and passes the reply to SuccessfulBidOperationCallback.
 * showRefuseDialog and exitWithResult, together with handler, are package-visible and are handed
 * to helper classes that receive this activity.
 */
package com.brariro.activity.teacher;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.bean.TaskInfoBean;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TwoButtonMenuPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师端--中标成功
 * 
 */
public class TeacherSuccessfulBidActivity
        extends
            BaseActivity
        implements
            OnClickListener
{
    // 任务 ID
    private TextView taskIdView;
    // 酬劳
    private TextView rewardView;
    // 相对时间
    private TextView relativeTimeView;
    // 时间长度
    private TextView timeLengthView;
    // 任务描述
    private TextView notesView;

    private TextView guzhuNameView;
    private TextView weikeNameView;
    private Button actionButton;
    private ImageView backIcon;
    private Button secondaryButton;
    private ImageView secondaryIcon;
    private TextView titleView;
    private Button refuseButton;

    // 弹出框
    TwoButtonMenuPopup confirmPopup;
    /**
     * A new instance is built on each showRefuseDialog call.
     */
    SingleButtonPopup refusePopup;

    /**
     * The lint warning for a non-static Handler is suppressed; the handler keeps a reference to
     * this activity.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new SuccessfulBidHandler(this);
    // 任务ID
    private int taskId;
    // 用户Token
    private String token;
    // 用户Id
    private int userId;

    private View.OnClickListener refuseListener = new SuccessfulBidLoginRedirectListener(
            this);

    private View.OnClickListener confirmListener = new SuccessfulBidClickListener(
            this);

    /**
     * 显示弹窗
     */
    final void showRefuseDialog() {
        refusePopup = new SingleButtonPopup(this, refuseListener);
        refusePopup.showAtLocation(backIcon, Gravity.CENTER, 0, 0);
    }

    /**
     * 返回结果本界面已操作
     */
    final void exitWithResult() {
        // Setting RESULT_OK lets the caller tell that this screen acted on the task. The
        // transition override follows finish to animate the exit.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.activity_right_in,
                R.anim.activity_right_out);
    }

    /**
     * 显示弹出框
     */
    private void showConfirmPopup() {
        // The popup is created lazily and shown at the bottom, anchored to the return button.
        if (null == confirmPopup)
            confirmPopup = new TwoButtonMenuPopup(this, confirmListener);
        confirmPopup.showAtLocation(refuseButton, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 老师点击弹窗里面的拒绝中标
     */
    final void refuseBid() {
        // Both ids go out as decimal strings under the keys userIdStr and taskIdStr.
        List<RequestParam> params = new ArrayList<RequestParam>();
        // 用户Id
        params.add(new RequestParam("userIdStr", new StringBuilder().append(
                userId).toString()));
        // 任务Id
        params.add(new RequestParam("taskIdStr", new StringBuilder().append(
                taskId).toString()));
        // 添加参数
        params.add(new RequestParam("token", token));
        // The server reply is handled by SuccessfulBidOperationCallback, built with this activity.
        OkHttpClientUtils.post("http://203.0.113.10:8282/app/task/refuseTheBidTask.do",
                params, new SuccessfulBidOperationCallback(
                        this));
    }

    @Override
    protected View initView() {
        setContentView(R.layout.activity_successful_bid);
        titleLayout = findViewById(R.id.ui_title_parent_layout);
        actionButton = (Button) findViewById(R.id.ui_action_text_button);
        refuseButton = (Button) findViewById(R.id.ui_edit);
        backIcon = (ImageView) findViewById(R.id.ui_back_icon);
        secondaryButton = (Button) findViewById(R.id.ui_secondary_text_button);
        secondaryIcon = (ImageView) findViewById(R.id.ui_secondary_icon);
        titleView = (TextView) findViewById(R.id.ui_title_view);
        taskIdView = (TextView) findViewById(R.id.id_task_id);
        rewardView = (TextView) findViewById(R.id.id_task_reward);
        relativeTimeView = (TextView) findViewById(R.id.id_task_relative_time);
        timeLengthView = (TextView) findViewById(R.id.id_task_time_length);
        notesView = (TextView) findViewById(R.id.id_task_notes);
        guzhuNameView = (TextView) findViewById(R.id.id_guzhu_name);
        weikeNameView = (TextView) findViewById(R.id.id_weike_name);
        return titleLayout;
    }

    @Override
    protected void initData() {
        actionButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);
        refuseButton.setVisibility(View.VISIBLE);
        refuseButton.setText("退回任务");
        secondaryIcon.setVisibility(View.GONE);
        titleView.setText("你已经成功中标");
        // The caller must supply extras holding a TaskInfoBean under "task_detail_bundle". Without
        // extras, bundle is null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        TaskInfoBean taskInfoBean = (TaskInfoBean) bundle
                .getSerializable("task_detail_bundle");
        // The raw timeLength is turned into display text by PresenterFactory.formatTimeLength.
        timeLengthView.setText(PresenterFactory.formatTimeLength(taskInfoBean.timeLength));
        relativeTimeView.setText(taskInfoBean.relativeToCurrentTime);
        // The reward is prefixed with ￥; a reward of 50 shows as "￥50".
        rewardView.setText("￥" + taskInfoBean.reward);
        taskIdView.setText(new StringBuilder().append(taskInfoBean.id)
                .toString());
        notesView.setText(taskInfoBean.notes);
        guzhuNameView.setText(taskInfoBean.guzhuName);
        weikeNameView.setText(taskInfoBean.weikeNameAndLevel);
        // The id is also kept as taskId for refuseBid.
        taskId = taskInfoBean.id;
        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(),
                "token");
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_back_icon :
                finish();
                break;
            case R.id.ui_edit :
                showConfirmPopup();
                break;
            default :
                break;
        }
    }
}
