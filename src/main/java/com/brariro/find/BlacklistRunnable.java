/*
 * Adds one user to the chat contact manager's blacklist on whatever thread runs it; a failure is
 * only printed, so the caller is never told.
 */
package com.brariro.find;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class BlacklistRunnable implements Runnable {
	private final String userId;
	final MessageListFragment owner;

	BlacklistRunnable(MessageListFragment owner, String userId) {
		this.owner = owner;
		this.userId = userId;
	}

	@Override
	public void run() {
		try {
			EMContactManager.getInstance()
					.addUserToBlackList(userId, false);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}
}
