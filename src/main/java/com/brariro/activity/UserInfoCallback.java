/*
 * Passes a fetched user profile to the personal-info handler as message 128, sent at once. Only a
 * non-null reply with code "1" produces a message. Other replies send nothing, and a network error
 * only prints its stack trace.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetUserInfoStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 获取用户资料回调接口
 *
 */
class UserInfoCallback extends ResultCallback<GetUserInfoStateBean> {
	final PersonalityInfomationActivity activity;
	
	UserInfoCallback(PersonalityInfomationActivity activity){
		this.activity = activity;
	}
	
	public void handleUserInfo(GetUserInfoStateBean userInfoBean){
		if((userInfoBean != null) && "1".equals(userInfoBean.code)){//获取用户资料成功
			Message msg = activity.handler.obtainMessage();
			msg.what = 128;
			msg.obj = userInfoBean.user;
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
	}

	@Override
	public void onResponse(GetUserInfoStateBean arg0) {
		handleUserInfo(arg0);
	}
}
