/*
 * Delivers the task detail response to the task detail screen's handler. On code "1" the task
 * object is sent at once as message 4. A failed request (1), a null bean (2) and any other code
 * (8) are posted after 150 ms and end in toasts.
 */
package com.brariro.activity.teacher;

import android.os.Message;

import com.brariro.net.GetTaskDetailStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class TaskDetailCallback extends OkHttpClientUtils.ResultCallback<GetTaskDetailStateBean>{
	
	final TeacherLookDetailTheInvitationTaskActivity activity;
	
	TaskDetailCallback(TeacherLookDetailTheInvitationTaskActivity theInvitationTaskActivity) {
		activity = theInvitationTaskActivity;
	}
	
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	public void onResponse(GetTaskDetailStateBean response) {
		// 解析返回的结果
		GetTaskDetailStateBean bean = response;
		handleTaskDetailState(bean);
	}

	public void handleTaskDetailState(GetTaskDetailStateBean bean) {
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else {
			if ("1".equals(bean.code)) {	// 返回结果正常
				// obtainMessage takes a pooled Message bound to this handler. The task rides in
				// obj so that case 4 of the handler can cast it and bind it to the views.
				Message msg = activity.handler.obtainMessage();
				msg.what = 4;
				msg.obj = bean.task;
				activity.handler.sendMessage(msg);
			} else {
				activity.handler.sendEmptyMessageDelayed(8, 150);
			}
		}
	}
}
