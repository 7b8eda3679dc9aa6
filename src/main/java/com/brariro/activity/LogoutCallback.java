/*
 * Easemob logout listener that only writes log lines, with the code and message on failure, and
 * ignores progress. SetingLogoutHandler carries on with its other logout steps without waiting for
 * it.
 */
package com.brariro.activity;

import com.easemob.EMCallBack;
import com.brariro.utils.LogUtils;

/*****************************************************
 * 环信注销登录的监听
 * 
 *
 *****************************************************/
class LogoutCallback implements EMCallBack {

	final SetingLogoutHandler handler;

	LogoutCallback(SetingLogoutHandler setingLogoutHandler) {
		handler = setingLogoutHandler;
	}

	@Override
	public void onError(int code, String message) {
		// 退出环信登录失败,只记录日志
		LogUtils.log("退出环信帐号失败code=" + code + "," + message);
	}

	@Override
	public void onProgress(int progress, String status) {

	}

	@Override
	public void onSuccess() {
		LogUtils.log("退出环信帐号成功");
	}
}
