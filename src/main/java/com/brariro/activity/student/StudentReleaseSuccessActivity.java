/*
 * Shows a read-only summary of a published task from the intent extras "reward", "servicesTime",
 * "duration", "notes" and "category". The back icon and the done button both just finish the
 * screen.
 */
package com.brariro.activity.student;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;

public class StudentReleaseSuccessActivity extends BaseActivity implements OnClickListener {

	private Button leftButton;
	private ImageView backButton;
	private Button rightButton;
	private ImageView rightIcon;
	private TextView titleView;
	private TextView rewardView;
	private TextView serviceTimeView;
	private TextView durationView;
	private TextView notesView;
	private TextView categoryView;
	private Button doneButton;

	@Override
	protected View initView() {
		setContentView(R.layout.activity_release_task_success);
		contentView = findViewById(R.id.ll_custom_common_title_root);
		leftButton = (Button) findViewById(R.id.bt_common_back);
		backButton = (ImageView) findViewById(R.id.titile_iv_back);
		rightButton = (Button) findViewById(R.id.bt_common_back_need);
		rightIcon = (ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleView = (TextView) findViewById(R.id.tv_center_title_content);
		rewardView = (TextView) findViewById(R.id.tv_money_reward_total_content);
		serviceTimeView = (TextView) findViewById(R.id.tv_task_time_content);
		durationView = (TextView) findViewById(R.id.tv_task_duration_content);
		notesView = (TextView) findViewById(R.id.tv_task_remark_content);
		categoryView = (TextView) findViewById(R.id.tv_task_category_content);
		doneButton = (Button) findViewById(R.id.bt_finish);
		return contentView;
	}

	@Override
	protected void initData() {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("你的任务发布成功");
		// The starting intent must carry extras, because getExtras returns null when there are
		// none; a missing key gives null from getString.
		Bundle data = getIntent().getExtras();
		String reward = data.getString("reward");
		String serviceTime = data.getString("servicesTime");
		String duration = data.getString("duration");
		String notes = data.getString("notes");
		String category = data.getString("category");
		rewardView.setText(reward);
		durationView.setText(duration);
		notesView.setText(notes);
		serviceTimeView.setText(serviceTime);
		categoryView.setText(category);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both handled ids end the screen the same way, and other ids are ignored.
		switch (v.getId()) {
		case R.id.titile_iv_back:
			finish();
			break;
		case R.id.bt_finish:
			finish();
			break;
		default:
			break;
		}
	}
}
