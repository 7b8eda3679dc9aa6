package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetBalanceStateBean;
import com.brariro.utils.OkHttpClientUtils;

class BalanceStateCallback extends OkHttpClientUtils.ResultCallback {
	final MicrolecturePresenterImpl owner;

	BalanceStateCallback(MicrolecturePresenterImpl microlecturePresenterImpl) {
		owner = microlecturePresenterImpl;
	}

	public void handleBalanceState(GetBalanceStateBean result) {
		if (result == null) {
			owner.handler.sendEmptyMessageDelayed(2, 150L);
		} else if ("1".equals(result.code)) {
			Message msg = owner.handler.obtainMessage(1024);
			msg.obj = result.balance;
			owner.handler.sendMessage(msg);
		} else if ("-5".equals(result.code)) {
			owner.handler.sendEmptyMessageDelayed(32, 150L);
		} else {
			owner.handler.sendEmptyMessageDelayed(8, 150L);
		}
	}

	@Override
	public void onError(com.squareup.okhttp.Request request, Exception e) {
		e.printStackTrace();
		owner.handler.sendEmptyMessageDelayed(8, 150L);
	}

	@Override
	public void onResponse(Object result) {
		handleBalanceState((GetBalanceStateBean) result);
	}
}
