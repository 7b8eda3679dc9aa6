/*
 * Shows a confirmation summary for a task that has just been published: reward, service time,
 * duration, remark and category. Each value is copied as text from a string extra of the launching
 * intent. Initialisation hides the cancel and secondary back buttons. The back icon and the finish
 * button both simply close the screen, with no result set.
 */
package com.brariro.activity.employer;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;

public class EmployerReleaseSuccessActivity extends BaseActivity implements OnClickListener {

	private Button backButton;
	private ImageView titleBackIcon;
	private Button needBackButton;
	private ImageView moreIcon;
	private TextView titleText;
	private TextView rewardText;
	private TextView timeText;
	private TextView durationText;
	private TextView remarkText;
	private TextView categoryText;
	private Button shareButton;
	private Button finishButton;
	

	private Button cancelButton;
	@Override
	protected View initView() {
		setContentView(R.layout.activity_release_task_success);
		titleRootView=findViewById(R.id.ll_custom_common_title_root);
		cancelButton=(Button) findViewById(R.id.bt_apply_cancel);
		backButton=(Button) findViewById(R.id.bt_common_back);
		titleBackIcon=(ImageView) findViewById(R.id.titile_iv_back);
		needBackButton=(Button) findViewById(R.id.bt_common_back_need);
		moreIcon=(ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleText=(TextView) findViewById(R.id.tv_center_title_content);
		rewardText=(TextView) findViewById(R.id.tv_money_reward_total_content);
		timeText=(TextView) findViewById(R.id.tv_task_time_content);
		durationText=(TextView) findViewById(R.id.tv_task_duration_content);
		remarkText=(TextView) findViewById(R.id.tv_task_remark_content);
		categoryText=(TextView) findViewById(R.id.tv_task_category_content);
		shareButton=(Button) findViewById(R.id.bt_share);
		finishButton=(Button) findViewById(R.id.bt_finish);
		return titleRootView;

	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.GONE);
		needBackButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		
		titleBackIcon.setVisibility(View.VISIBLE);
		moreIcon.setVisibility(View.GONE);
		titleText.setText("你的任务发布成功");
		
		// The remark field is filled from the "notes" extra. A missing extra yields null, which
		// the TextView shows as empty text.
		String reward = getIntent().getStringExtra("reward");
		String servicesTime=getIntent().getStringExtra("servicesTime");
		String duration=getIntent().getStringExtra("duration");
		String remark=getIntent().getStringExtra("notes");
		String category=getIntent().getStringExtra("category");
		
		rewardText.setText(reward);
		durationText.setText(duration);
		remarkText.setText(remark);
		timeText.setText(servicesTime);
		categoryText.setText(category);

	}

	@Override
	protected void initListener() {
		titleBackIcon.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back icon and the finish button take the same path; a click with any other view id
		// falls through and does nothing.
		switch(v.getId()){
		case R.id.titile_iv_back:
			finish();
			break;
		case R.id.bt_finish:
			finish();
			break;
		}
	}
}
