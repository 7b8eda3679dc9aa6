/*
 * Receives the reply to a peer-user lookup for ChatActivity and opens the matching home screen.
 * onResponse passes the parsed bean to handleUserInfoResult. That method checks for null, then for
 * a code of "1", then for the user type. The peer id sent on comes from the activity's
 * peerUserInfo, not from the response.
 */
package com.brariro.activity;

import android.os.Bundle;

import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.net.GetChatUserInfoStateBean;
import com.brariro.net.GetChatUserInfoStateBean.ChatUserInfo;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

class ChatUserInfoCallback extends OkHttpClientUtils.ResultCallback<GetChatUserInfoStateBean> {

	ChatActivity activity;

	ChatUserInfoCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
	}

	@Override
	public void onResponse(GetChatUserInfoStateBean obj) {
		GetChatUserInfoStateBean getChatUserInfoStateBean = obj;
		handleUserInfoResult(getChatUserInfoStateBean);
	}
	
	/**
	 * A code other than "1" shows the network-unavailable toast. A userType other than "1" or "0"
	 * opens nothing and shows no message.
	 */
	public void handleUserInfoResult(GetChatUserInfoStateBean getChatUserInfoStateBean) {
		if (getChatUserInfoStateBean == null) {
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
		} else if ("1".equals(getChatUserInfoStateBean.code)) {
			ChatUserInfo user = getChatUserInfoStateBean.user;
			Bundle bundle = new Bundle();
			// Both home screens receive the id under the same key; only the boolean flag that goes
			// with it differs.
			bundle.putString("userIdStr", activity.peerUserInfo.userId);
			if ("1".equals(user.userType)) {
				// 学生
				bundle.putBoolean("indirect_click_employer_flag", true);
				IntentUtils.startActivity(activity, StudentHomeActivity.class, bundle);
			} else if ("0".equals(user.userType)) {
				// 老师
				bundle.putBoolean("search_click_teacher_flag", true);
				IntentUtils.startActivity(activity, TeacherHomeActivity.class, bundle);
			}
		} else {
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
		}
	}

}
