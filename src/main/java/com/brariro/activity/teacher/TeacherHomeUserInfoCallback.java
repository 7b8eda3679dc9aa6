/*
 * Passes the user info response to the home handler. On code "1" the user object is sent at once
 * as message 64 so the screen can bind it. Any other code posts 128, a null bean posts 2 and a
 * failed request posts 1, each after 150 ms.
 */
package com.brariro.activity.teacher;

import android.os.Message;

import com.brariro.net.GetUserInfoStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class TeacherHomeUserInfoCallback extends OkHttpClientUtils.ResultCallback<GetUserInfoStateBean>{
	
	final TeacherHomeActivity activity;
	
	TeacherHomeUserInfoCallback(TeacherHomeActivity teacherHomeActivity) {
		activity = teacherHomeActivity;
	}
	
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	public void onResponse(GetUserInfoStateBean response) {
		// 解析返回的结果
		GetUserInfoStateBean bean = response;
		handleUserInfoState(bean);
	}

	public void handleUserInfoState(GetUserInfoStateBean bean) {
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else {
			if ("1".equals(bean.code)) {	// 返回结果正常
				Message msg = activity.handler.obtainMessage();
				msg.what = 64;
				msg.obj = bean.user;
				activity.handler.sendMessage(msg);
			} else {
				activity.handler.sendEmptyMessageDelayed(128, 150);
			}
		}
	}
}
