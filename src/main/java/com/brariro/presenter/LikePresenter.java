/*
 * Posts a single request carrying the user id, token and weike id. UploadCallback reports the
 * outcome through the handler, an UploadHandler, to the search view.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.SearchView;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class LikePresenter implements com.brariro.contract.SearchPresenter {
	SearchView view;

	@SuppressLint("HandlerLeak")
	Handler handler = new UploadHandler(this);

	public LikePresenter(SearchView view) {
		this.view = PresenterFactory.checkNotNull(view);
		this.view.setPresenter(this);
	}

	@Override
	public void search(String userId, String token, String id) {
		// The view is told to refresh before the request is sent, so this call never depends on
		// the reply.
		view.onRefresh();
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userId", userId));
		params.add(new RequestParam("token", token));
		params.add(new RequestParam("weikeId", id));
		OkHttpClientUtils.post(
				"http://203.0.113.1:8282/app/weike/addGoodAtWeike.do", params,
				new UploadCallback(this));
	}
}
