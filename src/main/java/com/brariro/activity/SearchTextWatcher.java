/*
 * Watches the search field of SearchNewFriendActivity. An empty trimmed query shows the content
 * layout. Any other query shows the progress layout and calls searchUser, so every change with
 * text starts a new search.
 */
package com.brariro.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 监听搜索输入框
 */
class SearchTextWatcher implements TextWatcher {

	// 将activity作为自己的对象成员
	final SearchNewFriendActivity activity;

	SearchTextWatcher(SearchNewFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String search = activity.searchEdit.getText().toString().trim();
		if (TextUtils.isEmpty(search)) {
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.resultList.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.GONE);
			activity.progressLayout.setVisibility(View.GONE);
		} else {
			// Results stay hidden until SearchResultHandler swaps the progress layout for the list
			// or the empty layout.
			activity.contentLayout.setVisibility(View.GONE);
			activity.resultList.setVisibility(View.GONE);
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);

			// 搜索用户
			activity.searchUser(search);
		}
	}
}
