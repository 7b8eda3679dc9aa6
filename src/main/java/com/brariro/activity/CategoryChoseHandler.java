/*
 * Handles the category screen's messages on the handler's thread, first closing the loading popup
 * if it is open, even for unknown codes. Codes 2 and 4 show fixed error toasts, 8 finishes with
 * the chosen code, 16 shows the notice popup, and 32 shows the server's text.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.ToastUtils;

class CategoryChoseHandler extends Handler {

	final CompanyCategoryChoseActivity activity;
	
	CategoryChoseHandler(CompanyCategoryChoseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingPopup.isShowing()) {
			activity.loadingPopup.dismiss();
		}
		switch (msg.what) {
		case 2:
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
		case 4:
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
		case 8:
			// For 8 and 32, obj must be a String, or the cast throws.
			String code = (String) msg.obj;
			activity.finishWithProfession(code);
			break;
		case 16:
			activity.showNoticePopup();
			break;
		case 32:
			String msg32 = (String) msg.obj;
			ToastUtils.showToast(activity, msg32);
			break;
		default:
			break;
		}
	}
}
