/*
 * Delayed task for the splash screen whose run only calls SplashActivity.goToMain.
 */
package com.brariro.activity;

/**
 * 启动页的延时任务
 * 
 * 
 */
class SplashStartRunnable implements Runnable {
	// 依赖的activity
	final SplashActivity activity;



	SplashStartRunnable(SplashActivity splashActivity) {
		activity = splashActivity;
	}



	@Override
	public void run() {
		activity.goToMain();
	}
}
