/*
 * Handles the user detail reply started by AppDataPresenter.sendVerifyCode. For code "1", it
 * passes the user id it was created with and the reply's user to the view's onUserInfoLoaded. A
 * null reply or another code is dropped, and errors are only printed.
 */
package com.brariro.presenter;

import com.brariro.net.GetMessageUserInfoStateBean;
import com.squareup.okhttp.Request;

class UserDetailCallback extends com.brariro.utils.OkHttpClientUtils.ResultCallback<GetMessageUserInfoStateBean> {
	final AppDataPresenter owner;
	private final String userId;

	UserDetailCallback(AppDataPresenter presenter, String userId) {
		owner = presenter;
		this.userId = userId;
	}

	public void onUserDetail(GetMessageUserInfoStateBean getmessageuserinfostatebean) {
		if ((getmessageuserinfostatebean != null) && "1".equals(getmessageuserinfostatebean.code))
			owner.view.onUserInfoLoaded(userId, getmessageuserinfostatebean.user);
	}

	@Override
	public void onError(Request request, Exception exception) {
		exception.printStackTrace();
	}

	@Override
	public void onResponse(GetMessageUserInfoStateBean obj) {
		onUserDetail((GetMessageUserInfoStateBean) obj);
	}
}
