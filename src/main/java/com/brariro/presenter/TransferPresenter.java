/*
 * Loads one transfer by id. loadTransfer posts the id, and TransferCallback reports through the
 * handler field to TransferHandler, which updates the view. The constructor requires a non-null
 * view and registers the presenter with it.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.TransferView;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class TransferPresenter implements
		com.brariro.contract.TransferPresenter {
	TransferView view;
	/**
	 * Created with no Looper argument, so it binds to the looper of the constructing thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new TransferHandler(this);

	public TransferPresenter(TransferView view) {
		this.view = PresenterFactory.checkNotNull(view);
		this.view.setPresenter(this);
	}

	@Override
	public void loadTransfer(String id) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("id", id));
		OkHttpClientUtils.post(
				"http://203.0.113.1:8282/app/transfer/findById.do", params,
				new TransferCallback(this));
	}
}
