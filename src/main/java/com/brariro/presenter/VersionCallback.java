/*
 * Turns the version check reply into messages on AppDataPresenter's handler, each delayed by 50
 * ms. A null reply posts 2, code "1" posts 4 with the version text, and a request error posts 1. A
 * non-null reply with any other code posts nothing, so the view is not told about it.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetVersionCodeStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class VersionCallback extends OkHttpClientUtils.ResultCallback<GetVersionCodeStateBean> {
	final AppDataPresenter owner;

	VersionCallback(AppDataPresenter appDataPresenter) {
		owner = appDataPresenter;
	}

	public void onVersionResponse(GetVersionCodeStateBean getversioncodestatebean) {
		if (getversioncodestatebean == null) {
			owner.handler.sendEmptyMessageDelayed(2, 50L);
		} else if ("1".equals(getversioncodestatebean.code)) {
			Message message = owner.handler.obtainMessage();
			message.what = 4;
			message.obj = getversioncodestatebean.version;
			owner.handler.sendMessageDelayed(message, 50L);
		}
	}

	@Override
	public void onError(Request request, Exception exception) {
		exception.printStackTrace();
		owner.handler.sendEmptyMessageDelayed(1, 50L);
	}

	@Override
	public void onResponse(GetVersionCodeStateBean obj) {
		onVersionResponse((GetVersionCodeStateBean) obj);
	}
}
