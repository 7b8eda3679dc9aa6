package com.brariro.view;

/** Load-more trigger of an AutoListView. */
public interface LoadMoreListener {
	void onLoadMore();
}
