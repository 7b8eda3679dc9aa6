/*
 * OkHttp callback for saving the user's labels that posts result codes to SetingLabelActivity's
 * labelHandler. Success posts 4 after 250 ms. Not logged in ("-5") posts 8, any other code 16, a
 * null body 2 and a network error 1, all after 150 ms.
 */
package com.brariro.activity;

import com.brariro.net.GetUpdateStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 更新用户标签的网络回调
 * 
 */
class SetingLabelUpdateCallback extends ResultCallback<GetUpdateStateBean> {
	// 依赖的activity
	final SetingLabelActivity activity;

	SetingLabelUpdateCallback(SetingLabelActivity setingLabelActivity) {
		activity = setingLabelActivity;
	}

	public void onUpdateResult(GetUpdateStateBean bean) {
		if (bean == null) {
			// A null bean maps to 2, the handler's busy toast, not the network toast.
			activity.labelHandler.sendEmptyMessageDelayed(2, 150);
		} else {
			if ("1".equals(bean.code)) {
				// 保存成功则退出当前界面
				activity.labelHandler.sendEmptyMessageDelayed(4, 250);
			} else if ("-5".equals(bean.code)) {
				// 用户未登录
				activity.labelHandler.sendEmptyMessageDelayed(8, 150);
			} else {
				activity.labelHandler.sendEmptyMessageDelayed(16, 150);
			}
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		// 网络错误,或超时
		activity.labelHandler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	public void onResponse(GetUpdateStateBean response) {
		onUpdateResult(response);
	}

}
