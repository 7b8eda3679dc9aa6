/*
 * Handles the reply to CollectionPresenter.updateTaskStatus. On success it replaces the cached
 * task-list JSON in preferences and posts the list to the view; code "-1" means there are no more
 * tasks.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetTaskListStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;

class TaskListCallback extends OkHttpClientUtils.ResultCallback<GetTaskListStateBean> {
	final CollectionPresenter owner;

	TaskListCallback(CollectionPresenter collectionPresenter) {
		owner = collectionPresenter;
	}

	public void handleTaskListState(GetTaskListStateBean result) {
		if (result == null) {
			owner.handler.sendEmptyMessageDelayed(2, 150L);
		} else if ("1".equals(result.code)) {

			// Emptied before serialization, so if toJson fails, no stale list is left under this
			// key.
			ConfigPrefs.putString2(AndroidUtils.getAppContext(),
					"find_need_all_cache", "");

			Message msg = owner.handler.obtainMessage(8192);
			// The view receives the list object itself; the preference key only holds a JSON copy
			// of it.
			msg.obj = result.taskList;
			String taskListJson = JsonUtils.toJson(result.taskList);
			ConfigPrefs.putString2(AndroidUtils.getAppContext(),
					"find_need_all_cache", taskListJson);

			owner.handler.sendMessageDelayed(msg, 150L);
		} else if ("-1".equals(result.code)) {
			// Sent with no delay, so it can reach the view ahead of messages still waiting out
			// their 150 ms.
			owner.handler.sendEmptyMessage(128);
		}

	}

	@Override
	public void onError(com.squareup.okhttp.Request request, Exception e) {
		e.printStackTrace();
		// A transport failure sends 4096 (tasks failed to load).
		owner.handler.sendEmptyMessageDelayed(4096, 150L);
	}

	@Override
	public void onResponse(GetTaskListStateBean result) {
		handleTaskListState((GetTaskListStateBean) result);
	}
}
