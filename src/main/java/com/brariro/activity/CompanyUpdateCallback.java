/*
 * Turns the reply to an update request into messages on the personal-info handler, each posted
 * after 150 ms. A success code of "1" sends message 16 with the submitted text, and the handler
 * shows that text as the birthday. A null reply sends 1, any other code sends 4, and a network
 * error sends 8.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetUpdateStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 工作投资领域回调接口
 *
 */
class CompanyUpdateCallback extends ResultCallback<GetUpdateStateBean> {
	final PersonalityInfomationActivity activity;
	private final String text;

	CompanyUpdateCallback(PersonalityInfomationActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	public void handleUpdateState(GetUpdateStateBean updateResult) {
		if (updateResult == null) {
			activity.handler.sendEmptyMessageDelayed(1, 150);
		} else {
			if ("1".equals(updateResult.code)) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 16;
				msg.obj = text;
				activity.handler.sendMessageDelayed(msg, 150);
			} else {
				activity.handler.sendEmptyMessageDelayed(4, 150);
			}
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(8, 150);
	}

	@Override
	public void onResponse(GetUpdateStateBean arg0) {
		handleUpdateState(arg0);
	}
}
