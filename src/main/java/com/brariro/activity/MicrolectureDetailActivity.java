/*
 * Hosts two tabbed fragments in one container: a task list, and an article detail that receives
 * the intent extras. Tabs switch through the two top buttons or a horizontal swipe. Each switch
 * recolours the buttons and calls showFragment, which hides the fragments that exist and then adds
 * or shows the chosen one. initData looks up fragments under the tags "task" and "article" before
 * opening the second tab, so those tags must match the ones showFragment uses.
 */
package com.brariro.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.find.MicrolectureDetailFragment;
import com.brariro.find.TaskListFragment;
import com.brariro.utils.AndroidUtils;

public class MicrolectureDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;

	private Button firstTabButton;
	private Button secondTabButton;

	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	private TaskListFragment firstFragment;
	private MicrolectureDetailFragment secondFragment;
	
	private Bundle extras;

	/**
	 * Holds one of the two fragment constants once initData has run; until then it is 0 and
	 * dispatchTouchEvent ignores gestures.
	 */
	private int currentPage;

	/**
	 * The down position is kept so the matching up event can measure the swipe.
	 */
	private float downX;
	private float downY;
	private float upX;
	private float upY;

	/**
	 * Identifiers used only to pick a branch in showFragment and in the swipe handling.
	 */
	private static final int COURSE_TASK_FRAGMENT = 1001;
	private static final int COURSE_ARTICLE_FRAGMENT = 1002;

	@Override
	protected View initView() {
		setContentView(R.layout.activity_microlecture_detail);
		topBarView = findViewById(R.id.top_bar_cl);
		backButton = (ImageView) findViewById(R.id.tab_bar_back_iv);
		firstTabButton = (Button) findViewById(R.id.top_bar_first_tab_btn);
		secondTabButton = (Button) findViewById(R.id.top_bar_second_tab_btn);
		return topBarView;
	}

	@Override
	protected void initData() {
		extras=getIntent().getExtras();
		fragmentManager = getSupportFragmentManager();
		// A recreated screen gets back the fragments that the fragment manager restored.
		firstFragment = (TaskListFragment) fragmentManager.findFragmentByTag("task");
		secondFragment = (MicrolectureDetailFragment) fragmentManager.findFragmentByTag("article");
		selectSecondTab();
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		firstTabButton.setOnClickListener(this);
		secondTabButton.setOnClickListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (currentPage == COURSE_TASK_FRAGMENT || currentPage == COURSE_ARTICLE_FRAGMENT) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				// Gestures that start in the top 80 dp or the bottom 50 dp of the screen are never
				// treated as swipes. The up branch also tests downY, so the start point decides.
				if (downY < AndroidUtils.dipToPxRounded(80)
						|| downY > AndroidUtils.getScreenHeight(this)
								- AndroidUtils.dipToPxRounded(50)) {
					return super.dispatchTouchEvent(event);
				}
				break;
			case MotionEvent.ACTION_UP:
				upX = event.getX();
				upY = event.getY();
				if (downY < AndroidUtils.dipToPxRounded(80)
						|| downY > AndroidUtils.getScreenHeight(this)
								- AndroidUtils.dipToPxRounded(50)) {
					return super.dispatchTouchEvent(event);
				}
				if (currentPage == COURSE_ARTICLE_FRAGMENT) {
					// 向左滑
					if (downX - upX > AndroidUtils.getScreenWidth(this) / 4
							&& downX - upX > Math.abs(downY - upY)) {
						selectFirstTab();
						// Returning true consumes the up event, so child views do not also see it
						// as a tap.
						return true;
					}
				} else if (currentPage == COURSE_TASK_FRAGMENT) {
					// 向右滑
					if (upX - downX > AndroidUtils.getScreenWidth(this) / 4
							&& upX - downX > Math.abs(downY - upY)) {
						selectSecondTab();
						return true;
					}
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}
	
	private void selectFirstTab() {
		firstTabButton.setTextColor(AndroidUtils.getColor2(R.color.bar_orange));
		secondTabButton.setTextColor(AndroidUtils
				.getColor2(R.color.bar_grey));
		showFragment(COURSE_TASK_FRAGMENT);
	}

	private void selectSecondTab() {
		secondTabButton.setTextColor(AndroidUtils.getColor2(R.color.bar_orange));
		firstTabButton.setTextColor(AndroidUtils
				.getColor2(R.color.bar_grey));
		showFragment(COURSE_ARTICLE_FRAGMENT);
	}

	// 修改显示的内容 并不会重新加载
	private void showFragment(int index) {
		// Updated before the transaction, so touch handling follows the new tab at once.
		currentPage = index;
		// 第一步:开启事务
		transaction = fragmentManager.beginTransaction();
		// 第二步:隐藏
		hideFragments(transaction);
		switch (index) {
		case COURSE_TASK_FRAGMENT:
			if (firstFragment == null) {
				firstFragment = new TaskListFragment();
				// Added under the tag initData searches for, so it can be found after the screen
				// is recreated.
				transaction.add(R.id.fl_content, firstFragment, "task");
			} else {
				transaction.show(firstFragment);
			}
			break;
		case COURSE_ARTICLE_FRAGMENT:
			if (secondFragment == null) {
				secondFragment = new MicrolectureDetailFragment();
				// Only the article fragment receives the intent extras, and only when it is first
				// created.
				secondFragment.setArguments(extras);
				transaction.add(R.id.fl_content, secondFragment, "article");
			} else {
				transaction.show(secondFragment);
			}
			break;
		default:
			break;
		}

		// commit schedules the change, and the fragment manager applies it asynchronously.
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (firstFragment != null) {
			transaction.hide(firstFragment);
		}
		if (secondFragment != null) {
			transaction.hide(secondFragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_bar_back_iv:
			finish();
			break;
		case R.id.top_bar_first_tab_btn:
			selectFirstTab();
			break;
		case R.id.top_bar_second_tab_btn:
			selectSecondTab();
			break;
		default:
			break;
		}
	}
}
