/*
 * Turns the result of a task operation request into messages for the task detail screen's handler,
 * each posted after 150 ms. A failed request posts 1 and a null bean posts 2. Code "1" posts 16,
 * which leads the handler to acceptInvitation. Code "-5" posts 32 to show the invitation popup,
 * and any other code posts 64, a network toast.
 */
package com.brariro.activity.teacher;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class InvitationTaskOperationCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean>{

	final TeacherLookDetailTheInvitationTaskActivity activity;
	
	InvitationTaskOperationCallback(TeacherLookDetailTheInvitationTaskActivity theInvitationTaskActivity) {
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
		handleTaskOperationState(bean);
	}

	public void handleTaskOperationState(GetOperationStateBean bean) {
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else {
			if ("1".equals(bean.code)) {	// 返回结果正常
				activity.handler.sendEmptyMessageDelayed(16, 150);
			} else if ("-5".equals(bean.code)) {
				activity.handler.sendEmptyMessageDelayed(32, 150);
			} else {
				activity.handler.sendEmptyMessageDelayed(64, 150);
			}
		}
	}

}
