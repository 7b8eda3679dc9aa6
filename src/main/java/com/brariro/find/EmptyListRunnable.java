/*
 * Posted by the owner when there are no conversations, to show its empty message.
 */
package com.brariro.find;

class EmptyListRunnable implements Runnable {
	final MessageListFragment owner;

	EmptyListRunnable(MessageListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.statusView.showEmpty("暂无任何会话记录");
	}
}
