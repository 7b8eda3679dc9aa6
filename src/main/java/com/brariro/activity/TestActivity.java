/*
 * Shows an action bar with only the back icon and the title "测试", and closes itself when that icon
 * is tapped; it loads no data.
 */
package com.brariro.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;

public class TestActivity extends BaseActivity implements OnClickListener {
	
	private Button btnActionLeft;
	private ImageView ivBack;
	private Button btnActionRight;
	private ImageView ivActionIcon;
	private TextView tvTitle;
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_test);
		this.actionBarView = findViewById(R.id.id_actionbar);
		this.btnActionLeft = (Button) findViewById(R.id.id_action_bar_btn_left);
		this.ivBack = (ImageView) findViewById(R.id.iv_back);
		this.btnActionRight = (Button) findViewById(R.id.id_action_bar_button_right);
		this.ivActionIcon = (ImageView) findViewById(R.id.id_action_bar_iv_icon);
		this.tvTitle = (TextView) findViewById(R.id.id_action_bar_txt_center_title);

		return actionBarView;
	}
	
	@Override
	protected void initData() {
		// Of the action-bar controls found in initView, only ivBack stays visible, which is why it
		// is the only control given a click listener.
		this.btnActionLeft.setVisibility(View.GONE);
		this.btnActionRight.setVisibility(View.GONE);
		this.ivBack.setVisibility(View.VISIBLE);
		this.ivActionIcon.setVisibility(View.GONE);
		this.tvTitle.setText("测试");
	}
	
	@Override
	protected void initListener() {
		ivBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch( v.getId() ){
			case R.id.iv_back:
				// finish() closes the page without setting a result.
				finish();
				break;
		}
	}
}
