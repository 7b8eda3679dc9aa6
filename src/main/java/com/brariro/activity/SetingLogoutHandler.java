/*
 * Handler on SetingActivity serving two flows. Version-check codes close the version dialog, then
 * show a toast, the latest-version label or the update dialog. Code 8 starts the Easemob logout
 * without waiting for it, clears local data and presenter caches, and restarts at SplashActivity.
 */
package com.brariro.activity;

import android.content.Intent;
import android.os.Handler;

import com.brariro.utils.PresenterFactory;
import com.brariro.utils.ToastUtils;
import com.easemob.chat.EMChatManager;

/**
 * 用于版本信息更新和注销登陆
 * 
 */
class SetingLogoutHandler extends Handler {
	// 依赖的activity
	final SetingActivity activity;



	SetingLogoutHandler(SetingActivity setingActivity) {
		activity = setingActivity;
	}

	/**
	 * Codes 1, 2, 4 and 32 come from VersionCheckCallback; code 8 runs the logout.
	 */
	@Override
	public void handleMessage(android.os.Message msg) {

		switch (msg.what) {
			// 网络回调失败, 或服务器无回复
			case 1:
			case 32:
				activity.versionDialog.dismiss();
				ToastUtils.showToastCentered(activity, "网速差或网络不可用");
				break;
			// 已是最新版本
			case 2:
				activity.versionDialog.dismiss();
				// Shows the latest-version label in the account text view.
				activity.accountText.setText("最新");
				break;
			// 检测到有新版本,显示更新对话框
			case 4:
				activity.versionDialog.dismiss();
				activity.showUpdateDialog();
				break;
			// 注销环信账号,重启应用
			case 8:
				// 退出环信账号
				EMChatManager.getInstance().logout(new LogoutCallback(this));
				// 隐藏注销对话框
				activity.logoutDialog.dismiss();
				// 清除用户的个人信息
				SetingActivity.clearLocalData();
				// 清除presenter的缓存
				PresenterFactory.clearAll();

				// 回到欢迎界面, 清空返回栈
				Intent intent = new Intent(activity, SplashActivity.class);
				// NEW_TASK together with CLEAR_TASK drops every activity in the task, so back
				// cannot return to the logged-out screens.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(intent);
				break;
		}
	}
}
