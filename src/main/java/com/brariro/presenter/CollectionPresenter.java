/*
 * Builds form parameters for three collection-screen requests and posts each one through
 * OkHttpClientUtils with its own callback. Those callbacks reach the view only by posting to the
 * handler field, so the view calls in CollectionHandler run on that handler's looper thread. The
 * constructor requires a non-null view and registers the presenter with it before any request can
 * be made.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.TaskView;
import com.brariro.utils.DeviceUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class CollectionPresenter implements
		com.brariro.contract.TaskPresenter {
	/**
	 * Package-private so that CollectionHandler can call the view directly.
	 */
	TaskView view;

	@SuppressLint("HandlerLeak")
	Handler handler = new CollectionHandler(this);

	public CollectionPresenter(TaskView view) {
		this.view = PresenterFactory.checkNotNull(view);
		this.view.setPresenter(this);

	}

	@Override
	public void submitTask(int position, String taskId, String userId,
			String token) {
		// Sends the user id, task id and token to the collection-cancel endpoint. The position is
		// not sent; CancelCollectionCallback keeps it for the reply.
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", userId));
		params.add(new RequestParam("taskIdStr", taskId));
		params.add(new RequestParam("token", token));
		OkHttpClientUtils.post(
				"http://203.0.113.1:8282/app/collection/cancel.do", params,
				new CancelCollectionCallback(this, position));

	}

	@Override
	public void updateTaskStatus(String location, int page, boolean hasLogin,
			String userId) {
		List<RequestParam> params = new ArrayList<RequestParam>();

		// The device id goes out with every page request, whether or not the user is logged in.
		String deviceUuid = DeviceUtils.getInstance().getDeviceUuid();
		LogUtils.log("deviceUuid=" + deviceUuid);

		// userIdStr is added only for logged-in users, so anonymous requests leave that key out
		// entirely.
		if (hasLogin) {
			params.add(new RequestParam("userIdStr", userId));
		}

		// The page number is sent as decimal text; for example, page 3 becomes "3".
		params.add(new RequestParam("pageNo", page + ""));
		params.add(new RequestParam("deviceId", deviceUuid));
		params.add(new RequestParam("jinwei", location));
		OkHttpClientUtils.post(
				"http://203.0.113.1:8282/app/task/findByTime.do", params,
				new TaskListCallback(this));
	}

	@Override
	public void cancelTask(int position, String taskId, String userId,
			String token) {
		// Uses the same three parameters as submitTask but posts to the collection-save endpoint.
		// The reply goes to SaveCollectionCallback, which reports success as 16 instead of 8.
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", userId));
		params.add(new RequestParam("taskIdStr", taskId));
		params.add(new RequestParam("token", token));
		OkHttpClientUtils.post(
				"http://203.0.113.1:8282/app/collection/save.do", params,
				new SaveCollectionCallback(this, position));

	}
}
