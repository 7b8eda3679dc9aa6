/*
 * Shows the topic discussion screen. The title bar shows only the back icon and the title. Below
 * it is a swipeable pager whose pages come from TopicPagerAdapter, with a tab strip above it that
 * is bound to that pager. The strip's underline and divider colors come from app resources, and
 * the back icon finishes the activity.
 */
package com.brariro.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.brariro.R;
import com.brariro.adapter.TopicPagerAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.utils.AndroidUtils;

/**
 * 
 *话题讨论Activity 
 */
public class TopicActivity extends BaseActivity implements OnClickListener {

	private Button commonBackButton;
	private ImageView backImage;
	private Button backNeedButton;
	private ImageView moreImage;
	private TextView titleText;
	
	/**
	 * 聚合标签布局
	 */
	private PagerSlidingTabStrip tabStrip; 
	/**
	 * 侧滑布局
	 */
	private ViewPager viewPager; 

	@Override
	protected View initView() {
		setContentView(R.layout.activity_topic);
		titleRootView = findViewById(R.id.ll_custom_common_title_root);
		commonBackButton = (Button)findViewById(R.id.bt_common_back);
		backImage = (android.widget.ImageView) findViewById(R.id.titile_iv_back);
		backNeedButton =  (android.widget.Button) findViewById(R.id.bt_common_back_need);
		moreImage = (android.widget.ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleText = (android.widget.TextView) findViewById(R.id.tv_center_title_content);
		
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pst_topic_title_bar); 
		viewPager = (ViewPager) findViewById(R.id.vp_topic_pager);
		return titleRootView;
	}

	@Override
	protected void initData() {
		commonBackButton.setVisibility(View.GONE);
		backNeedButton.setVisibility(View.GONE);
		backImage.setVisibility(View.VISIBLE);
		moreImage.setVisibility(View.GONE);
		
		titleText.setText("话题讨论");
		
		// The adapter is given the support fragment manager, so its pages are handled as fragments
		// of this activity.
		TopicPagerAdapter adapter = new TopicPagerAdapter(getSupportFragmentManager());
		int underlineColor = AndroidUtils.getColor2(R.color.tv_prompt_color);
		int dividerColor = AndroidUtils.getColor2(R.color.middle_coffe);
		tabStrip.setIndicatorColor(underlineColor);
		tabStrip.setDividerColor(dividerColor);

		// The pager gets its adapter first because the strip builds its tabs from the pager's
		// adapter when setViewPager is called.
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		
	}

	@Override
	protected void initListener() {
		backImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 // 左上角返回
		case R.id.titile_iv_back:
			finish();
			break;
			
		default:
			break;
		}
	}
}
