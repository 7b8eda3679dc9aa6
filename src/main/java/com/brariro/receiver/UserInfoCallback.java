/*
 * Receives the reply to the sender-details request started by JPushMessageReceiver. When the reply
 * code is "1", it stores the user part as JSON in UserInfoCache under the id given at
 * construction; errors are only printed.
 */
package com.brariro.receiver;

import com.brariro.database.UserInfoCache;
import com.brariro.net.GetMessageUserInfoStateBean;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class UserInfoCallback extends OkHttpClientUtils.ResultCallback<GetMessageUserInfoStateBean> {
	final JPushMessageReceiver receiver;
	private final String userId;

	UserInfoCallback(JPushMessageReceiver receiver, String userId) {
		super();
		this.receiver = receiver;
		this.userId = userId;
	}

	public void handleUserInfo(GetMessageUserInfoStateBean bean){
		// A null reply or any other code leaves the cache unchanged, so the next message from this
		// sender triggers another fetch.
		if(bean !=null && "1".equals(bean.code)){
			String userJson= JsonUtils.toJson(bean.user);
			UserInfoCache.getInstance().put(userId, userJson);
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
	}

	@Override
	public void onResponse(GetMessageUserInfoStateBean response) {
		handleUserInfo(response);
	}
}
