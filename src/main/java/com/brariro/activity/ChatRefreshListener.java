/*
 * On a swipe-down refresh, queues a LoadMoreMessagesTask on the chat activity's uiHandler 600 ms
 * later, handing itself over so the task can reach that activity.
 */
package com.brariro.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 聊天刷新监听器
 */
class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

	final ChatActivity activity;
	
	ChatRefreshListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {//下拉
		//600ms后加载更多历史消息
		activity.uiHandler.postDelayed(new LoadMoreMessagesTask(this), 600);
	}
}
