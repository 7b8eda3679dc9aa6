package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;

class OperationStateCallback extends OkHttpClientUtils.ResultCallback {
	final MicrolecturePresenterImpl owner;

	OperationStateCallback(MicrolecturePresenterImpl microlecturePresenterImpl) {
		owner = microlecturePresenterImpl;
	}

	public void handleOperationState(GetOperationStateBean result) {
		if (result == null) {
			owner.handler.sendEmptyMessageDelayed(2, 150L);
		} else if ("1".equals(result.code)) {
			owner.handler.sendEmptyMessageDelayed(512, 150L);
		} else if ("-5".equals(result.code)) {
			owner.handler.sendEmptyMessageDelayed(32, 150L);
		} else {
			Message msg = owner.handler.obtainMessage(128);
			msg.obj = result.msg;
			owner.handler.sendMessageDelayed(msg, 150L);
		}
	}

	@Override
	public void onError(com.squareup.okhttp.Request request, Exception e) {
		e.printStackTrace();
		owner.handler.sendEmptyMessageDelayed(8, 150L);
	}

	@Override
	public void onResponse(Object result) {
		handleOperationState((GetOperationStateBean) result);
	}
}
