/*
 * Maps the report request outcome to messages on the activity's handler, each sent after 150 ms: 4
 * for a null reply, 8 for code "1", 16 for code "-5", 32 with the server message for other codes,
 * and 2 for a network error.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class ReportReasonCallback extends ResultCallback<GetOperationStateBean> {
	
	final ReportChoseReasonActivity activity;
	ReportReasonCallback(ReportChoseReasonActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void handleOperationState(GetOperationStateBean bean) {
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(4, 150L);
		} else if ("1".equals(bean.code)) {
			activity.handler.sendEmptyMessageDelayed(8, 150L);
		} else if ("-5".equals(bean.code)) {
			activity.handler.sendEmptyMessageDelayed(16, 150L);
		} else {
			// Obtaining the message from the handler sets its target, so sendMessageDelayed
			// delivers it back to that same handler.
			Message msg = activity.handler.obtainMessage();
			msg.what = 32;
			msg.obj = bean.msg;
			activity.handler.sendMessageDelayed(msg, 150L);
		}
	}
	
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(2, 150L);
	}
	
	@Override
	public void onResponse(GetOperationStateBean response) {
		GetOperationStateBean bean = response;
		handleOperationState(bean);
	}
}
