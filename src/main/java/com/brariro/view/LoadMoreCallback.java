package com.brariro.view;

/** Load-more trigger of a RefreshLayout: called when the list is scrolled to its end. */
public interface LoadMoreCallback {
	void scheduleLoadMore();
}
