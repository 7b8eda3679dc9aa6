/*
 * OkHttp callback for saving the user's school that posts each outcome 150 ms later to
 * SetSchoolActivity's handler. Success posts 2 with the saved name, not logged in posts 16, other
 * codes post 4 with the server's message, a null body posts 8 and a network error posts 1.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetUpdateStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 更新用户学校的网络回调
 * 
 */
class UpdateCallback extends ResultCallback<GetUpdateStateBean> {
	// 依赖的activity
	final SetSchoolActivity activity;
	/**
	 * Name sent in this request, handed back on success so the activity returns what the server
	 * accepted.
	 */
	private final String schoolName;

	UpdateCallback(SetSchoolActivity setSchoolActivity, String school) {
		this.activity = setSchoolActivity;
		this.schoolName = school;
	}

	public void onUpdateResult(GetUpdateStateBean bean) {
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(8, 150);
		} else {
			if ("1".equals(bean.code)) {
				// 成功
				Message msg = activity.handler.obtainMessage();
				msg.what = 2;
				msg.obj = schoolName;
				activity.handler.sendMessageDelayed(msg, 150);
			} else if ("-5".equals(bean.code)) {
				// 未登录
				activity.handler.sendEmptyMessageDelayed(16, 150);
			} else {
				activity.handler.sendMessageDelayed(activity.handler.obtainMessage(4, bean.msg), 150);
			}
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	public void onResponse(GetUpdateStateBean response) {
		onUpdateResult(response);
	}
}
