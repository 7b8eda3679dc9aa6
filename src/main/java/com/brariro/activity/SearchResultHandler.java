/*
 * Handler for SearchNewFriendActivity that shows exactly one of four panels per message: the
 * content, result list, empty or progress layout. Code 1 carries the found users. Codes 2 and 8
 * show a network toast and code 4 a busy toast, and all three return to the content layout.
 */
package com.brariro.activity;

import android.os.Handler;
import android.view.View;

import com.brariro.adapter.SearchUserAdapter;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 搜索结果处理的Handler
 * 
 */
class SearchResultHandler extends Handler {
	// 依赖的activity
	final SearchNewFriendActivity activity;

	SearchResultHandler(SearchNewFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
			case 1:
				// msg.obj is the friend list that SearchUserCallback posts with code 1.
				ArrayList users = (ArrayList) msg.obj;
				if (users.isEmpty()) {
					activity.contentLayout.setVisibility(View.GONE);
					activity.resultList.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.progressLayout.setVisibility(View.GONE);
				} else {
					activity.contentLayout.setVisibility(View.GONE);
					activity.resultList.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.GONE);
					activity.progressLayout.setVisibility(View.GONE);
					// The activity's list is cleared and refilled so it holds only this search's
					// users, then a new adapter is bound to it.
					activity.users.clear();
					activity.users.addAll(users);
					SearchUserAdapter adapter = new SearchUserAdapter(activity.resultList, activity.users);
					activity.resultList.setAdapter(adapter);
				}
				break;
			case 2:
			case 8:
				ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.resultList.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.GONE);
				activity.progressLayout.setVisibility(View.GONE);
				break;
			case 4:
				ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.resultList.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.GONE);
				activity.progressLayout.setVisibility(View.GONE);
				break;
		}
	};

}
