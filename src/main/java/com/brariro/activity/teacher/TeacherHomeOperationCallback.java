/*
 * Turns the home screen's operation results into handler messages, each posted after 150 ms. A
 * failed request sends 1 and a null bean sends 2. Code "1" sends 4, the contact-added toast. Code
 * "-5" sends 512 to show the invite menu. Any other code sends 16, carrying the server's msg text
 * so that the handler can show it as a toast.
 */
package com.brariro.activity.teacher;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class TeacherHomeOperationCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean>{
	
	final TeacherHomeActivity activity;
	
	TeacherHomeOperationCallback(TeacherHomeActivity teacherHomeActivity) {
		activity = teacherHomeActivity;
	}
	
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150);  
	}

	@Override
	public void onResponse(GetOperationStateBean response) {
		// 解析返回的结果
		GetOperationStateBean bean = response;
		handleOperationState(bean);
	}

	public void handleOperationState(GetOperationStateBean bean) {
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else { 
			if ("1".equals(bean.code)) { // 操作成功
				activity.handler.sendEmptyMessageDelayed(4, 150);
			} else if("-5".equals(bean.code)) {
				activity.handler.sendEmptyMessageDelayed(512, 150);
			} else {
				// 将服务器返回的提示交给界面显示
				Message msg = activity.handler.obtainMessage();
				msg.what = 16;
				msg.obj = bean.msg;
				activity.handler.sendMessageDelayed(msg, 150);
			}
		}
	}

}
