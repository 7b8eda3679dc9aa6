/*
 * Shows a read-only summary of an overdue task: initData fills five text fields from a
 * TaskInfoBean passed in the intent extras, and both the back image and the finish button simply
 * close the screen, with no network calls.
 */
package com.brariro.activity.employer;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.DateUtils;

/**
 * 任务逾期  界面
 */
public class EmployerTaskOverdueActivity extends BaseActivity implements OnClickListener {

    // title栏main
    private Button commonBackButton;
    private ImageView titleBackImage;
    private Button backNeedButton;
    private ImageView moreOperateImage;
    private TextView centerTitleText;

    private Button finishButton;

    private TextView taskCategoryText, rewardText, taskTimeText, taskDurationText, taskRemarkText;

    /**
     * Set only from the intent extras; this screen never loads it from the server.
     */
    private TaskInfoBean taskInfo;

    @Override
    protected View initView() {
        setContentView(R.layout.activity_task_overdue);
        // Also assigns the inherited titleRootView and returns it.
        titleRootView = findViewById(R.id.ll_custom_common_title_root);

        // 定制的title栏
        commonBackButton = (Button) findViewById(R.id.bt_common_back);
        titleBackImage = (ImageView) findViewById(R.id.titile_iv_back);
        backNeedButton = (Button) findViewById(R.id.bt_common_back_need);
        moreOperateImage = (ImageView) findViewById(R.id.titile_iv_more_opearate);
        centerTitleText = (TextView) findViewById(R.id.tv_center_title_content);

        finishButton = (Button) findViewById(R.id.bt_finish);

        taskCategoryText = (TextView) findViewById(R.id.tv_task_category_content);
        rewardText = (TextView) findViewById(R.id.tv_money_reward_content);
        taskTimeText = (TextView) findViewById(R.id.tv_task_time_content);
        taskDurationText = (TextView) findViewById(R.id.tv_task_duration_content);
        taskRemarkText = (TextView) findViewById(R.id.tv_task_remark_content);

        return titleRootView;
    }

    @Override
    protected void initData() {
        // In the title bar only the back image is left visible.
        commonBackButton.setVisibility(View.GONE);
        backNeedButton.setVisibility(View.GONE);
        titleBackImage.setVisibility(View.VISIBLE);
        moreOperateImage.setVisibility(View.GONE);
        centerTitleText.setText("任务详情");

        Bundle bundle = getIntent().getExtras();
        // Expects the caller to put the serialized task under "task_detail_bundle".
        taskInfo = (TaskInfoBean) bundle.getSerializable("task_detail_bundle");

        rewardText.setText("￥" + taskInfo.reward);
        taskCategoryText.setText(DateUtils.format(taskInfo.taskType));
        // The duration is shown in minutes, so a timeLength of 30 reads "30分钟".
        taskDurationText.setText(taskInfo.timeLength+"分钟");
        taskTimeText.setText(taskInfo.relativeToCurrentTime);
        taskRemarkText.setText(taskInfo.notes);
    }

    @Override
    protected void initListener() {
        titleBackImage.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titile_iv_back:// 点击返回按钮
                finish();
                break;
            // Finish does the same as the back image: it closes the screen and sends no result.
            case R.id.bt_finish:// 点击完成按钮
                finish();
                break;
            default:
                break;
        }
    }
}
