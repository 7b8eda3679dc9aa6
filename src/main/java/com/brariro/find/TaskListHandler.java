/*
 * Runs the deferred task requests that TaskListFragment posts. Message 1 raises pageIndex and
 * fetches that page; message 2 marks a refresh and fetches page 1. Each request sends the login
 * flag and the user id as a string.
 */
package com.brariro.find;

import android.os.Handler;
import android.os.Message;

class TaskListHandler extends Handler {
	final TaskListFragment fragment;

	TaskListHandler(TaskListFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.pageIndex = fragment.pageIndex + 1;
			fragment.presenter.updateTaskStatus(fragment.searchKey,
					fragment.pageIndex, fragment.isLoggedIn, fragment.userId + "");
			break;
		case 2:
			fragment.pageIndex = 1;
			fragment.isRefreshing = true;
			fragment.presenter.updateTaskStatus(fragment.searchKey,
					fragment.pageIndex, fragment.isLoggedIn, fragment.userId + "");
			break;
		default:
			break;
		}
	}
}
