/*
 * Shows the details of a task the teacher has already applied to and lets them withdraw the
 * application. initView binds the views, and initData fills them from the launching Intent's
 * extras and reads the stored token and user id. initListener wires the back and cancel buttons.
 * The handler and the popup listeners are separate classes that hold this activity. submitCancel
 * posts the cancel request and hands the reply to ApplySuccessOperationCallback. Whether the
 * screen was opened from the teacher's own page decides how it closes and what result it returns.
 */
package com.brariro.activity.teacher;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.brariro.popup.BottomPopup;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class TeacherApplySuccessActivity extends BaseActivity implements
        OnClickListener {

    private TextView employerText;
    private TextView timeText;
    private TextView rewardText;
    private TextView durationText;
    private TextView idText;
    private TextView notesText;
    private TextView weikeText;
    private ImageView backImage;
    private Button applyButton;
    private Button contactButton;
    private Button cancelApplyButton;
    private TextView titleText;
    private ImageView avatarImage;
    // 是否已经报名
    boolean alreadyApplied = true;
    /**
     * Read from click_by_teacher_me_flag in initData. When true, both back paths close the screen
     * without returning the applied flag.
     */
    boolean fromTeacherMe;
    SingleButtonPopup popupMenu;
    private String employerName;
    /**
     * Only assigned when fromTeacherMe is true, and null otherwise. finishWithClickPosition
     * returns it unchanged as click_position.
     */
    private String clickPosition;
    private int taskId;
    private int userId;
    private String token;
    TextPopup loadingDialog;
    BottomPopup cancelDialog;

    /**
     * Field initializers run when the instance is constructed. The handler and the click listeners
     * therefore exist before any lifecycle method uses them.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new ApplySuccessHandler(TeacherApplySuccessActivity.this);

    private OnClickListener popupClickListener = new ApplySuccessLogoutListener(TeacherApplySuccessActivity.this);

    /**
     * Builds a new single-button popup on every call and centres it in the window that the back
     * image belongs to.
     */
    final void showPopup() {
        popupMenu = new SingleButtonPopup(TeacherApplySuccessActivity.this,
                popupClickListener);
        popupMenu.showAtLocation(backImage, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the intent that started this screen, with click_position added, as RESULT_OK, then
     * finishes. overridePendingTransition comes right after finish() so that the slide animation
     * applies to this exit.
     */
    final void finishWithClickPosition() {
        Intent intent = getIntent();
        intent.putExtra("click_position", clickPosition);
        TeacherApplySuccessActivity.this.setResult(RESULT_OK, intent);
        TeacherApplySuccessActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Same exit as finishWithClickPosition, but it reports the alreadyApplied flag instead of the
     * click position.
     */
    final void finishWithAppliedFlag() {
        Intent intent = getIntent();
        intent.putExtra("task_is_already_apply_flag", alreadyApplied);
        TeacherApplySuccessActivity.this.setResult(RESULT_OK, intent);
        TeacherApplySuccessActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * The confirmation popup is created on the first tap and reused on later taps.
     */
    private void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new BottomPopup(
                    TeacherApplySuccessActivity.this, cancelClickListener);
        }

        cancelDialog.showAtLocation(cancelApplyButton, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点击取消报名
     */
    private OnClickListener cancelClickListener = new ApplySuccessClickListener(TeacherApplySuccessActivity.this);

    @Override
    protected View initView() {
        setContentView(R.layout.activity_apply_success);
        rootView = findViewById(R.id.root_view);
        cancelApplyButton = (Button) findViewById(R.id.button_right2);
        applyButton = (Button) findViewById(R.id.bottom_button);
        backImage = (ImageView) findViewById(R.id.top_back);
        contactButton = (Button) findViewById(R.id.button_right);
        avatarImage = (ImageView) findViewById(R.id.top_right);
        titleText = (TextView) findViewById(R.id.top_title);

        idText = (TextView) findViewById(R.id.task_details_id);
        rewardText = (TextView) findViewById(R.id.task_details_reward);
        timeText = (TextView) findViewById(R.id.task_details_time);
        durationText = (TextView) findViewById(R.id.task_details_duration);
        notesText = (TextView) findViewById(R.id.task_details_notes);
        employerText = (TextView) findViewById(R.id.task_details_employer);
        weikeText = (TextView) findViewById(R.id.task_details_weike);
        return rootView;
    }

    @Override
    protected void initData() {
        applyButton.setVisibility(View.GONE);
        contactButton.setVisibility(View.GONE);
        cancelApplyButton.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.VISIBLE);
        avatarImage.setVisibility(View.GONE);
        cancelApplyButton.setText("取消报名");
        titleText.setText("你已经报名成功");

        // The launching Intent must carry extras holding a TaskInfoBean under task_detail_bundle.
        // If either is missing, the reads below throw.
        Bundle extras = getIntent().getExtras();
        fromTeacherMe = extras.getBoolean("click_by_teacher_me_flag",
                false);
        TaskInfoBean taskBean = (TaskInfoBean) extras
                .getSerializable("task_detail_bundle");

        // From the teacher's own page, the employer name comes from the bean and the click
        // position is kept. Otherwise the caller supplies the name under employer_name.
        if (fromTeacherMe) {
            employerName = taskBean.guzhuName;
            clickPosition = extras.getString("click_position");
        } else {
            employerName = extras.getString("employer_name");
        }

        durationText.setText(PresenterFactory.formatTimeLength(taskBean.timeLength));
        timeText.setText(taskBean.relativeToCurrentTime);
        rewardText.setText("￥" + taskBean.reward);
        // The int id is turned into a String first, because setText with an int would look it up
        // as a string resource id.
        idText.setText(taskBean.id + "");
        notesText.setText(taskBean.notes);
        employerText.setText(employerName);
        weikeText.setText(taskBean.weikeNameAndLevel);

        taskId = taskBean.id;
        // Token and user id are read from preferences once here and reused by each submitCancel
        // call.
        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(),
                "token");
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(),
                "userIdStr");

        // --------取消报名-------//
        if (loadingDialog == null) {
            // The loading popup uses the application context and is kept for later cancel
            // attempts.
            loadingDialog = new TextPopup(AndroidUtils.getAppContext());
            // 设置提示框标题
            loadingDialog.setMessage("正在取消");
        }
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        cancelApplyButton.setOnClickListener(this);
    }

    /**
     * Shows the loading popup, then posts the task id, user id and token as text parameters. The
     * callback receives this activity so it can act on the reply.
     */
    protected void submitCancel() {
        loadingDialog.showAtLocation(cancelApplyButton, Gravity.CENTER, 0, 0);
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("taskIdStr", taskId + ""));
        requestParams.add(new RequestParam("userIdStr", userId + ""));
        requestParams.add(new RequestParam("token", token));
        OkHttpClientUtils.post("http://203.0.113.10:8282/app/apply/cancel.do",
                requestParams, new ApplySuccessOperationCallback(TeacherApplySuccessActivity.this));
    }

    /**
     * System back mirrors the top back button. From the teacher's page it uses the default back
     * handling. Otherwise it returns RESULT_OK with the applied flag.
     */
    @Override
    public void onBackPressed() {
        if (fromTeacherMe) {
            super.onBackPressed();
        } else {
            finishWithAppliedFlag();
        }
    }

    @Override
    public void onClick(View paramView) {

        switch (paramView.getId()) {
            // 点击返回
            case R.id.top_back:
                if (fromTeacherMe) {
                    TeacherApplySuccessActivity.this.finish();
                } else {
                    finishWithAppliedFlag();
                }
                break;
            // 点击取消报名
            case R.id.button_right2:
                // Only opens the confirmation popup. Nothing is sent until the popup's listener
                // acts.
                showCancelDialog();
                break;
        }
    }
}
