/*
 * Read-only detail screen for an overdue task. It hides the unused title-bar controls, fills the
 * fields from the TaskInfoBean passed in the intent, and closes on either the back icon or the
 * bottom button. Nothing is fetched from the network.
 */
package com.brariro.activity.student;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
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

	/**
	 * Must be present in the intent extras under task_detail_bundle; initData uses its fields
	 * directly.
	 */
	private TaskInfoBean task;
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_task_overdue);
		rootView = findViewById(R.id.ll_custom_common_title_root);
		actionButton = (Button) findViewById(R.id.bt_common_back);
		backButton = (ImageView) findViewById(R.id.titile_iv_back);
		footerButton = (Button) findViewById(R.id.bt_common_back_need);
		menuImage = (ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleText = (TextView) findViewById(R.id.tv_center_title_content);
		bottomButton = (Button) findViewById(R.id.bt_finish);

		weikeNameText=(TextView) findViewById(R.id.tv_task_category_content);
		rewardText=(TextView) findViewById(R.id.tv_money_reward_content);
		relativeTimeText=(TextView) findViewById(R.id.tv_task_time_content);
		timeLengthText=(TextView) findViewById(R.id.tv_task_duration_content);
		notesText=(TextView) findViewById(R.id.tv_task_remark_content);
		return rootView;
	}

	@Override
	protected void initData() {
		// Only the back icon of the shared title bar stays visible.
		actionButton.setVisibility(View.GONE);
		footerButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		menuImage.setVisibility(View.GONE);
		
		titleText.setText("任务详情");
		
		Bundle bundle=getIntent().getExtras();
		task = (TaskInfoBean) bundle.getSerializable("task_detail_bundle");
		// The reward is prefixed with a yuan sign and given no further formatting; for example,
		// reward 50 shows as ￥50.
		rewardText.setText("￥"+task.reward);
		weikeNameText.setText(task.weikeNameAndLevel);
		// The duration text comes from PresenterFactory.formatTimeLength, the same formatter the
		// payment screen uses.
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
		case R.id.titile_iv_back:
			finish();
			break;
		// The bottom button has no other action and closes the screen just as back does.
		case R.id.bt_finish:
			finish();
			break;
		default:
			break;
		}
	}

}
