/*
 * Callback for a chat user lookup. A reply with code "1" and a user is cached as JSON under the
 * requested user. The avatar is then drawn only if the row still holds a message of the direction
 * captured when the request was made, since the row may have moved on to another message.
 */
package com.brariro.chat;

import com.brariro.net.GetMessageUserInfoStateBean;
import com.brariro.database.UserInfoCache;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.easemob.chat.EMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

/** Stores a fetched chat user and draws the avatar on the row that asked, if it still shows that direction. */
class UserDetailCallback extends OkHttpClientUtils.ResultCallback<GetMessageUserInfoStateBean> {

	private final BaseChatMessageView view;
	private final String user;
	private final EMMessage.Direct direct;

	UserDetailCallback(BaseChatMessageView view, String user, EMMessage.Direct direct) {
		this.view = view;
		this.user = user;
		this.direct = direct;
	}

	@Override
	public void onError(Request request, Exception e) {
		// Failures are only logged, and the avatar keeps whatever it showed before.
		e.printStackTrace();
	}

	@Override
	public void onResponse(GetMessageUserInfoStateBean response) {
		if (response == null || !"1".equals(response.code) || response.user == null) {
			return;
		}
		UserInfoCache.getInstance().put(user, JsonUtils.toJson(response.user));
		if (view.message != null && view.message.direct == direct && view.avatarView != null) {
			// The formatted picture path is appended to a fixed server prefix.
			ImageLoader.getInstance().displayImage("http://203.0.113.10:8282/app/resource/"
					+ PresenterFactory.formatPicturePath(response.user.headPicture), view.avatarView);
		}
	}
}
