/*
 * Shows the results posted by the reply callback: 1 and 2 show network and busy toasts, 8 toasts
 * the server text carried in obj, and 4 shows the activity's popup. Other codes are ignored.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.ToastUtils;

class ReplyCommentHandler extends Handler {
	
	final ReplyArticleCommentActivity activity;
	ReplyCommentHandler(ReplyArticleCommentActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
		case 2:
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
		case 8:
			String text = (String) msg.obj;
			ToastUtils.showToast(activity, text);
			break;
		case 4:
			activity.showPopup();
			break;
		}
	}
}
