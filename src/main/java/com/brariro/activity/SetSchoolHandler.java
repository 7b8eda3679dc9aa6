/*
 * Handler that turns UpdateCallback's result codes into SetSchoolActivity UI. Code 2 returns the
 * saved school and finishes, 16 shows the popup, 4 toasts the server's message, 8 shows a busy
 * toast and 1 a network toast.
 */
package com.brariro.activity;

import android.os.Handler;

import com.brariro.utils.KeyboardUtils;
import com.brariro.utils.ToastUtils;

/**
 * 设置学校界面的异步处理,更新回调需要
 * 
 */
class SetSchoolHandler extends Handler {
	// 依赖的activity
	final SetSchoolActivity activity;

	SetSchoolHandler(SetSchoolActivity setSchoolActivity) {
		activity = setSchoolActivity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		// Every code, including unknown ones, closes the loading dialog first.
		activity.loadingDialog.dismiss();
		switch (msg.what) {


			case 4:
				String str = (String) msg.obj;
				ToastUtils.showToast(activity, str);
				break;
			case 8:
				ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
				break;
			case 1:
				ToastUtils.showToastCentered(activity, "网络连接不可用,请稍后再试");
				KeyboardUtils.hideKeyboard(activity.schoolEdit);
				break;
			case 2:
				String school = (String) msg.obj;
				activity.setResultAndFinish(school);
				break;
			case 16:
				activity.showPopup();
				break;
		}
	};
}
