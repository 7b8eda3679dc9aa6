/*
 * Dispatches messages from the collection callbacks to the presenter's view, with one view call
 * per code. The codes are powers of two, but each is matched on its own rather than as bit flags,
 * so a combined value such as 3 falls to the default branch.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class CollectionHandler extends Handler {
	final CollectionPresenter presenter;

	CollectionHandler(CollectionPresenter collectionPresenter) {
		presenter = collectionPresenter;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes 64, 512, 2048 and 8192 cast msg.obj to a raw ArrayList, so the sender must put a
		// list there or the cast throws ClassCastException.
		switch (msg.what) {
		case 1:
			presenter.view.onNetworkUnavailable();

			break;
		case 2:
			presenter.view.onServerBusy();

			break;

		case 4:
			presenter.view.onTokenInvalid();

			break;
		case 8:
			// arg1 carries the row position that CancelCollectionCallback set, passed on
			// unchanged.
			presenter.view.showTaskCount(msg.arg1);

			break;
		case 16:
			presenter.view.showPendingCount(msg.arg1);

			break;
		case 32:
			presenter.view.showEmpty();

			break;

		case 64:
			ArrayList overdueTasks = (ArrayList) msg.obj;
			presenter.view.showOverdueTasks(overdueTasks);

			break;

		case 128:
			presenter.view.showNoMoreTasks();

			break;
		case 256:
			presenter.view.hideEmpty();

			break;
		case 512:
			ArrayList moreTasks = (ArrayList) msg.obj;
			presenter.view.appendTasks(moreTasks);

			break;
		case 1024:
			presenter.view.showGirlNeedCache();

			break;
		case 2048:
			ArrayList completedTasks = (ArrayList) msg.obj;
			presenter.view.showCompletedTasks(completedTasks);

			break;
		case 4096:
			presenter.view.onTasksLoadFailed();
			break;
		case 8192:
			ArrayList tasks = (ArrayList) msg.obj;
			presenter.view.showTasks(tasks);

			break;
		// Any code not listed above throws ThreadDeath on the handler's thread.
		default:
			throw new ThreadDeath();
		}
	}
}
