/*
 * Closes the save dialog and then turns SetingLabelUpdateCallback's codes into SetingLabelActivity
 * UI. Codes 1 and 16 toast network trouble, 2 shows a busy toast, 4 confirms and finishes, and 8
 * shows the label options popup.
 */
package com.brariro.activity;

import android.os.Handler;

import com.brariro.utils.ToastUtils;

class SetingLabelHandler extends Handler {
	// 依赖的activity
	final SetingLabelActivity activity;



	SetingLabelHandler(SetingLabelActivity setingLabelActivity) {
		activity = setingLabelActivity;
	}



	@Override
	public void handleMessage(android.os.Message msg) {
		// 关闭可能正在显示的保存对话框
		if (activity.saveDialog.isShowing())
			activity.saveDialog.dismiss();
		switch (msg.what) {
		// 网络请求错误
				case 1:
				// The callback sends 16 when the reply code is neither "1" nor "-5".
				case 16:
					ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
					break;
				// 服务器出错
				case 2:
					ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
					break;
			// 更新标签成功,关闭页面
				case 4:
					ToastUtils.showToast(activity, "保存成功");
					activity.finish();
					break;
				// 未登录,显示提示窗口
				case 8:
					activity.showLabelOptions();
					break;
		}
	}
}
