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
		setContentView(R.layout.activity_student_release_success);
		contentView = findViewById(R.id.Layout_Content);
		leftButton = (Button) findViewById(R.id.Button_Left);
		backButton = (ImageView) findViewById(R.id.ImageView_Back);
		rightButton = (Button) findViewById(R.id.Button_Right);
		rightIcon = (ImageView) findViewById(R.id.ImageView_Right);
		titleView = (TextView) findViewById(R.id.Text_Center);
		rewardView = (TextView) findViewById(R.id.Reward);
		serviceTimeView = (TextView) findViewById(R.id.ServiceTime);
		durationView = (TextView) findViewById(R.id.Duration);
		notesView = (TextView) findViewById(R.id.Notes);
		categoryView = (TextView) findViewById(R.id.Category);
		doneButton = (Button) findViewById(R.id.Done);
		return contentView;
	}

	@Override
	protected void initData() {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("你的任务发布成功");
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
		switch (v.getId()) {
		case R.id.ImageView_Back:
			finish();
			break;
		case R.id.Done:
			finish();
			break;
		default:
			break;
		}
	}
}
