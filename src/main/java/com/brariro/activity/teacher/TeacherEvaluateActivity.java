/*
 * Shows a teacher's received evaluations in a list with three tabs (bad, good, all), switched by
 * tapping a tab or by a horizontal swipe. Each switch stores the tab number in tabIndex and posts
 * the user id plus that number as the rank to the comment endpoint, and
 * TeacherEvaluateListCallback handles the reply. initData creates the three lists and the shared
 * RecyclerView. Each show method rebuilds the adapter over one list and puts the RecyclerView back
 * into contentLayout. initData and initListener rely on the views that initView finds.
 */
package com.brariro.activity.teacher;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.EvaluateAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.bean.EvaluateInfoBean;
import com.brariro.recycler.RecyclerFactory;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**类名：TeacherEvaluateActivity.java
 * 功能描述：老师评价管理界面
 */ 

public class TeacherEvaluateActivity extends BaseActivity implements OnClickListener{

	/************************************
	 ***********   数据成员     *********
	 ************************************/
	private String userId;
	/**
	 * Holds every evaluation; initData creates it empty and it backs the first adapter shown.
	 */
	List<EvaluateInfoBean> allComments;
	/**
	 * Subsets for the good and bad tabs, created empty in initData alongside allComments and shown
	 * by showGoodComments and showBadComments.
	 */
	List<EvaluateInfoBean> goodComments;
	List<EvaluateInfoBean> badComments;
	// 当前显示评价的tab索引,等于1表示显示差评,等于2表示显示好评,等于3表示显示全部评论
	int tabIndex = 3;
	/**
	 * Touch coordinates from the last ACTION_DOWN and ACTION_UP, kept between calls of
	 * dispatchTouchEvent so that a swipe can be measured.
	 */
	private float downX;
	private float downY;
	private float upX;
	private float upY;
	
    /******************************************
	 *************   消息循环机制   ************
	 ******************************************/
	@SuppressLint("HandlerLeak")
	Handler handler = new TeacherEvaluateHandler(this);
	
	
	 /**
	  * Posts userIdStr and rank as request parameters; rank is the tab number as text, so tab 3
	  * sends "3". The reply goes to TeacherEvaluateListCallback, which is given this activity.
	  */
	 private void loadCommentsByRank(int rank) {
			List<RequestParam> params = new ArrayList<RequestParam>();
			params.add(new RequestParam("userIdStr", userId));
			params.add(new RequestParam("rank", rank + ""));
			OkHttpClientUtils.post("http://203.0.113.10:8282/api/comment/getCommentByIdByRank.do", params, new TeacherEvaluateListCallback(this));
		}
	
	/**
	 * Requests whatever tab tabIndex holds, which is 3 on first load.
	 */
	private void reloadComments() {
		loadCommentsByRank(tabIndex);
	}
	
	/**
	 * 功能描述：显示全部评论
	 */
	final void showAllComments(){
		
		// Highlights the selected tab and resets the other two; the three show methods differ only
		// in which tab and which list they use.
		allTab.setBackgroundResource(R.drawable.blue_tab_blue_shape);
		allTab.setTextColor(AndroidUtils.getColor2(R.color.white));
		goodTab.setBackgroundResource(R.drawable.white_tab_blue_shape);
		goodTab.setTextColor(AndroidUtils.getColor2(R.color.light_blue));
		badTab.setBackgroundResource(R.drawable.white_tab_blue_shape);
		badTab.setTextColor(AndroidUtils.getColor2(R.color.light_blue));
		// A new adapter is built over the list on each call rather than reusing one.
		EvaluateAdapter adapter = new EvaluateAdapter(allComments);
		recyclerView.setAdapter(adapter);
		// The RecyclerView must be removed first, because addView throws if the view still has a
		// parent.
		contentLayout.removeAllViews();
		contentLayout.addView(recyclerView);
	}
	
	/**
	 * 功能描述：显示好评
	 */
	final void showGoodComments(){
		goodTab.setBackgroundResource(R.drawable.blue_tab_blue_shape);
		goodTab.setTextColor(AndroidUtils.getColor2(R.color.white));
		allTab.setBackgroundResource(R.drawable.white_tab_blue_shape);
		allTab.setTextColor(AndroidUtils.getColor2(R.color.light_blue));
		badTab.setBackgroundResource(R.drawable.white_tab_blue_shape);
		badTab.setTextColor(AndroidUtils.getColor2(R.color.light_blue));
		EvaluateAdapter adapter = new EvaluateAdapter(goodComments);
		recyclerView.setAdapter(adapter);
		contentLayout.removeAllViews();
		contentLayout.addView(recyclerView);
	}
	
	/**
	 * 功能描述：显示差评
	 */
	final void showBadComments(){
		badTab.setBackgroundResource(R.drawable.blue_tab_blue_shape);
		badTab.setTextColor(AndroidUtils.getColor2(R.color.white));
		allTab.setBackgroundResource(R.drawable.white_tab_blue_shape);
		allTab.setTextColor(AndroidUtils.getColor2(R.color.light_blue));
		goodTab.setBackgroundResource(R.drawable.white_tab_blue_shape);
		goodTab.setTextColor(AndroidUtils.getColor2(R.color.light_blue));
		EvaluateAdapter adapter = new EvaluateAdapter(badComments);
		recyclerView.setAdapter(adapter);
		contentLayout.removeAllViews();
		contentLayout.addView(recyclerView);
	}
	
	
	/************************************
	 ***********   界面控件		   ********
	 ************************************/
	private Button toolbarLeftButton;//工具栏左键
	private Button toolbarRightButton;// 工具栏右键
	private ImageView backButton;// 工具栏后退键
	private ImageView toolbarRightIcon;// 工具栏右边图标
	private TextView titleView;// 标题文字
	private FrameLayout contentLayout;
	/** 全部tab */
	Button allTab;
	/** 好评tab */
	Button goodTab;
	/** 差评tab */
	Button badTab;
	/**
	 * Created by RecyclerFactory in initData and shared by all three tabs.
	 */
	private RecyclerView recyclerView;
	
	/************************************
	 ************ 基本函数实现            ********
	 ************************************/
	@Override
	protected View initView() {
		// Must run before initData and initListener, which use these fields; the toolbar view is
		// also stored in the inherited toolbarView field and returned.
		setContentView(R.layout.activity_teacher_evaluate);
		toolbarView = findViewById(R.id.layout_toolbar);
		toolbarLeftButton = (Button) findViewById(R.id.button_toolbar_left);
		backButton = (ImageView) findViewById(R.id.image_toolbar_back);
		toolbarRightButton = (Button) findViewById(R.id.button_toolbar_right);
		toolbarRightIcon = (ImageView) findViewById(R.id.image_toolbar_right);
		titleView = (TextView) findViewById(R.id.text_toolbar_title);
		contentLayout = (FrameLayout) findViewById(R.id.layout_content);
		// tab
		allTab = (Button) findViewById(R.id.button_all_tab);
		goodTab = (Button) findViewById(R.id.button_good_tab);
		badTab = (Button) findViewById(R.id.button_bad_tab);
		return toolbarView;
	}

	@Override
	protected void initData() {
		toolbarLeftButton.setVisibility(View.GONE);
		toolbarRightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);// 显示后退按钮
		toolbarRightIcon.setVisibility(View.GONE);
		titleView.setText("全部评价");
		
		// The launching intent must carry extras, since b is used without a null check. When
		// click_by_teacher_flag is true, the id comes from preferences as an int turned into text,
		// so 42 becomes "42"; otherwise the caller passes userIdStr.
		Bundle b = getIntent().getExtras();
		boolean clickByTeacherFlag = b.getBoolean("click_by_teacher_flag", false);
		if (clickByTeacherFlag) {
			userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr") + "";
		}else{
			userId = b.getString("userIdStr");
		}
		recyclerView = RecyclerFactory.create();
		allComments = new ArrayList<EvaluateInfoBean>();
		goodComments = new ArrayList<EvaluateInfoBean>();
		badComments = new ArrayList<EvaluateInfoBean>();
		// The first request is made before the adapter exists; the adapter set below wraps the
		// still empty allComments list.
		reloadComments();
		EvaluateAdapter adapter = new EvaluateAdapter(allComments);
		recyclerView.setAdapter(adapter);
		contentLayout.addView(recyclerView);
	}

	@Override
	protected void initListener() {
		badTab.setOnClickListener(this);
		allTab.setOnClickListener(this);
		goodTab.setOnClickListener(this);
		backButton.setOnClickListener(this);// 为后退添加点击事件
	}
	
    /**
     * A swipe counts only when the horizontal travel is more than a quarter of the screen width
     * and also more than the vertical travel. On a 1080 pixel wide screen, moving from x 900 to x
     * 500 with 100 pixels of vertical drift gives 400, which is above both 270 and 100, so it is a
     * right to left swipe.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
		boolean isConsume = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getX();
			upY = event.getY();
			if (downX - upX > AndroidUtils.getScreenWidth(this) / 4 && downX - upX > Math.abs(downY - upY)) {
				// 从右向左滑动
				switch (tabIndex) {
				// Right to left steps from all (3) to good (2) to bad (1); at 1 the index stays
				// and the same rank is requested again.
				case 2:// 当前显示好评
					tabIndex = 1;
					break;
				case 3:// 当前显示全部评论
					tabIndex = 2;
					break;
				}
				loadCommentsByRank(tabIndex);
				// Returning here skips super, so child views never receive this ACTION_UP and no
				// tab click fires at the end of a swipe.
				return isConsume;
			}else if (upX - downX > AndroidUtils.getScreenWidth(this) / 4 && upX - downX > Math.abs(downY - upY)) {
				// 从左向右滑动
				switch (tabIndex) {
				// Left to right steps back from 1 to 2 to 3; at 3 the index stays.
				case 1:// 当前显示差评
					tabIndex = 2;
					break;
				case 2:// 当前显示好评
					tabIndex = 3;
					break;
				}
				loadCommentsByRank(tabIndex);
				return isConsume;
			}
			break;
		}
		// Down events and short moves go through the normal dispatch, so taps on the tabs and the
		// list still work.
		isConsume = super.dispatchTouchEvent(event);
		return isConsume;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_all_tab:
			tabIndex = 3;
			break;
		case R.id.button_good_tab:
			tabIndex = 2;
			break;
		case R.id.button_bad_tab:
			tabIndex = 1;
			break;
		// 后退点击事件
		case R.id.image_toolbar_back:
			finish();
			break;
		}
		// Runs for every click, the back button included, and requests the tab again even if it
		// was already selected.
		loadCommentsByRank(tabIndex);
	}
	
}
