/*
 * Handles the response to a user info request. When the result code is "1", it serialises the
 * returned user to JSON and stores it in UserInfoCache under the requested user id. Errors are
 * only printed, and a null body or any other code caches nothing.
 */
package com.brariro.adapter3;

import com.brariro.database.UserInfoCache;
import com.brariro.net.GetMessageUserInfoStateBean;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class UserDetailCallback extends OkHttpClientUtils.ResultCallback<GetMessageUserInfoStateBean> {
	final SystemMessageViewHolder owner;
	private final String userId;
	UserDetailCallback(SystemMessageViewHolder owner, String userId) {
		this.owner = owner;
		this.userId = userId;
	}

    @Override
    public void onError(Request request, Exception e)
    {
    	e.printStackTrace();
    }
 
    @Override
    public void onResponse(GetMessageUserInfoStateBean tag)
    {
    	GetMessageUserInfoStateBean data = tag;
    	onUserInfoLoaded(data);
    }
    
	public void onUserInfoLoaded(GetMessageUserInfoStateBean data) {
		if(data != null && "1".equals(data.code)) {
			String dataJson = JsonUtils.toJson(data.user);
			UserInfoCache.getInstance().put(userId, dataJson);
		}
	}
}
