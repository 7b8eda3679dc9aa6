/*
 * Runs on the chat UI handler after a pull-down and pages older messages from the local
 * conversation store into the list. It reads and updates the activity's loadingFlag and autoScroll
 * flags, picks the one-to-one or group loader by chatType, and on every path ends by stopping the
 * refresh spinner.
 */
package com.brariro.activity;

import com.easemob.chat.EMMessage;

import java.util.List;

/**
 * 加载更多消息任务
 *
 */

class LoadMoreMessagesTask implements Runnable{
	
	final ChatRefreshListener refreshListener;

	LoadMoreMessagesTask(ChatRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		//第一条消息可见、当前未在加载且还有更多消息时才从数据库加载
		if (refreshListener.activity.listView.getFirstVisiblePosition() == 0 && !refreshListener.activity.loadingFlag && refreshListener.activity.autoScroll){
			List<EMMessage> list;
			try {
				if (refreshListener.activity.chatType == 1){
					// Loads up to pageSize messages older than the message currently at the top of
					// the list.
					list = refreshListener.activity.conversation.loadMoreMsgFromDB(refreshListener.activity.messageListView.getMessage(0).getMsgId(), refreshListener.activity.pageSize);
				}else {	
					list = refreshListener.activity.conversation.loadMoreGroupMsgFromDB(refreshListener.activity.messageListView.getMessage(0).getMsgId(), refreshListener.activity.pageSize);
				}
			}catch(Exception e){
				refreshListener.activity.refreshLayout.setRefreshing(false);
				return;
			}
			//更新adapter
			if(list.size() > 0){
				//刷新ui
				refreshListener.activity.messageListView.updateMessage(list.size()-1);
				// Any count other than 20 turns autoScroll off, so later pull-downs skip loading;
				// an empty result does the same below.
				if (list.size() != 20){//如果加载的消息不足一页，则不允许下次自动加载
					refreshListener.activity.autoScroll = false;
				}
			}else{
				refreshListener.activity.autoScroll = false;
			}
			refreshListener.activity.loadingFlag = false;
		}
		refreshListener.activity.refreshLayout.setRefreshing(false);
	
	}

}
