/*
 * Maps the result of a task status request to task detail handler messages, each posted after 150
 * ms. Code "1" posts 128, which calls rejectInvitation, and "-5" posts 32, which shows the
 * invitation popup. Any other code posts 256 and a null bean posts 2, both ending in toasts. A
 * failed request posts 1.
 */
package com.brariro.activity.teacher;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class TaskStatusCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean>{
	
	final TeacherLookDetailTheInvitationTaskActivity activity;
	
	TaskStatusCallback(TeacherLookDetailTheInvitationTaskActivity theInvitationTaskActivity) {
		activity = theInvitationTaskActivity;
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
		handleTaskStatusState(bean);
	}

	public void handleTaskStatusState(GetOperationStateBean bean) {
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else {
			if ("1".equals(bean.code)) {	// 返回结果正常
				activity.handler.sendEmptyMessageDelayed(128, 150);
			} else if ("-5".equals(bean.code)) {
				activity.handler.sendEmptyMessageDelayed(32, 150);
			} else {
				activity.handler.sendEmptyMessageDelayed(256, 150);
			}
		}
	}
}
