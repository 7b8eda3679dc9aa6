/*
 * Posted by the owner when conversations exist, to switch its status view to the content state.
 */
package com.brariro.find;

class RefreshListRunnable implements Runnable {
	final MessageListFragment owner;

	RefreshListRunnable(MessageListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.statusView.showContent();
	}
}
