/*
 * OkHttp callback for the splash screen's statistics report whose result changes nothing on
 * screen. A reply with code "1" is logged, any other or null reply is ignored, and errors only
 * print a stack trace.
 */
package com.brariro.activity;

import com.brariro.net.GetStatisticsAppStateBean;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 引导页面的网络回调,用于统计
 * 
 */
class StatisticsCallback extends ResultCallback<GetStatisticsAppStateBean> {
	// 依赖的activity
	final SplashActivity activity;

	StatisticsCallback(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	public void onStatisticsResult(GetStatisticsAppStateBean bean) {
		if (bean != null) {
			if ("1".equals(bean.code)) {
				// 成功
				LogUtils.log("引导页面,调用统计接口成功");
			}
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		// There is no retry and no message to the user on failure.
		e.printStackTrace();
	}

	@Override
	public void onResponse(GetStatisticsAppStateBean response) {
		onStatisticsResult(response);
	}
}
