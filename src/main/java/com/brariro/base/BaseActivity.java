package com.brariro.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base screen: onCreate runs initView (sets the layout, finds the views, hands back the top view),
 * then initData, then initListener.
 */
public abstract class BaseActivity extends FragmentActivity {
	// The top or root view each screen's initView finds and hands back, under the screen's own name.
	protected View rootView, titleRootView, titleView, titleBar, mMainView, actionBarView, headerView,
			titleBarView, titleLayout, topBarView, toolbarView, contentView, holderView, mainContentView,
			defaultInfoLayout, topView;
	private int statusBarColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initListener();
	}

	protected abstract View initView();

	protected abstract void initData();

	protected void initListener() {
	}

	/** Colour (a colour resource) that enableTranslucentStatus gives the status bar. */
	protected void setStatusBarTint(int colorRes) {
		statusBarColor = getResources().getColor(colorRes);
	}

	/** Lets the layout run under the status bar, which shows the tint colour. */
	protected void enableTranslucentStatus() {
		Window window = getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(statusBarColor);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
