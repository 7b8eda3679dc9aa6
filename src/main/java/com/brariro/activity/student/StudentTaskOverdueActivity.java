package com.brariro.activity.student;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.base.BaseActivity;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.PresenterFactory;

/**
 * 学生任务页面
 */
public class StudentTaskOverdueActivity extends BaseActivity implements
		View.OnClickListener {

	private Button actionButton;

	private ImageView backButton;

	private Button footerButton;

	private ImageView menuImage;

	private TextView titleText;

	private Button bottomButton;

	private TextView weikeNameText;
	
	private TextView rewardText;
	
	private TextView relativeTimeText;
	
	private TextView timeLengthText;
	
	private TextView notesText;

	private TaskInfoBean task;
	
	@Override
	protected View initView() {
		setContentView(2130903107);
		rootView = findViewById(2131296713);
		actionButton = (Button) findViewById(2131296715);
		backButton = (ImageView) findViewById(2131296465);
		footerButton = (Button) findViewById(2131296716);
		menuImage = (ImageView) findViewById(2131296718);
		titleText = (TextView) findViewById(2131296466);
		bottomButton = (Button) findViewById(2131296515);

		weikeNameText=(TextView) findViewById(2131296292);
		rewardText=(TextView) findViewById(2131296335);
		relativeTimeText=(TextView) findViewById(2131296282);
		timeLengthText=(TextView) findViewById(2131296284);
		notesText=(TextView) findViewById(2131296294);
		return rootView;
	}

	@Override
	protected void initData() {
		actionButton.setVisibility(View.GONE);
		footerButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		menuImage.setVisibility(View.GONE);
		
		titleText.setText("任务详情");
		
		Bundle bundle=getIntent().getExtras();
		task = (TaskInfoBean) bundle.getSerializable("task_detail_bundle");
		rewardText.setText("￥"+task.reward);
		weikeNameText.setText(task.weikeNameAndLevel);
		timeLengthText.setText(PresenterFactory.formatTimeLength(task.timeLength));
		relativeTimeText.setText(task.relativeToCurrentTime);
		notesText.setText(task.notes);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		bottomButton.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131296465:
			finish();
			break;
		case 2131296515:
			finish();
			break;
		default:
			break;
		}
	}

}
