/*
 * OkHttp callback for one user search. It drops any reply whose keyword no longer matches the
 * trimmed search field. Otherwise it posts to SearchNewFriendActivity's handler: 1 with the friend
 * list, 8 for a failure code, 4 for a null body and 2 for a network error.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetUserInfoBySearchStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 搜索用户的网络回调
 * 
 * 
 */
class SearchUserCallback extends ResultCallback<GetUserInfoBySearchStateBean> {

	final SearchNewFriendActivity activity;
	// The keyword this search was sent for.
	final String keyword;

	SearchUserCallback(SearchNewFriendActivity searchNewFriendActivity, String keyword) {
		activity = searchNewFriendActivity;
		this.keyword = keyword;
	}

	public void onSearchUserResult(GetUserInfoBySearchStateBean bean) {
		// A reply to an earlier keyword is dropped: the field has changed since it was sent.
		if (!keyword.equals(activity.searchEdit.getText().toString().trim())) {
			return;
		}
		if (bean == null) {
			// 服务器错误
			activity.handler.sendEmptyMessageDelayed(4, 150);
		} else {
			if ("1".equals(bean.code)) {
				// 成功
				Message msg = activity.handler.obtainMessage();
				msg.what = 1;
				msg.obj = bean.friendList;
				// Sent without delay, unlike the 150 ms failure messages, so results appear at
				// once.
				activity.handler.sendMessage(msg);
			} else {
				activity.handler.sendEmptyMessageDelayed(8, 150);
			}
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		// Stale errors are dropped too, so an old failure cannot overwrite the panels of a newer
		// search.
		if (!keyword.equals(activity.searchEdit.getText().toString().trim())) {
			return;
		}
		activity.handler.sendEmptyMessageDelayed(2, 150);
	}

	@Override
	public void onResponse(GetUserInfoBySearchStateBean response) {
		onSearchUserResult(response);
	}



}
