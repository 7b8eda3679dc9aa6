/*
 * Maps the brief upload outcome to delayed handler messages: 8 for a null reply, 16 carrying the
 * voice data when both code and updateOrNot are "1", 64 for code "-5", 32 otherwise, and 4 on a
 * network error.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetUploadRecordBriefStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class UploadRecordBriefCallback extends ResultCallback<GetUploadRecordBriefStateBean> {
	
	final RecordBriefActivity activity;
	UploadRecordBriefCallback(RecordBriefActivity activityRef) {
		super();
		this.activity = activityRef;
	}
	
	public void handleBriefState(GetUploadRecordBriefStateBean bean) {
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(8, 150L);
		} else if ("1".equals(bean.code) && "1".equals(bean.updateOrNot)) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 16;
			msg.obj	 = bean.voice;
			// Only this success message waits 250 ms; every other outcome is sent after 150 ms.
			activity.handler.sendMessageDelayed(msg, 250L);
		} else if ("-5".equals(bean.code)) {
			activity.handler.sendEmptyMessageDelayed(64, 150L);
		} else {
			activity.handler.sendEmptyMessageDelayed(32, 150L);
		}
	}
	
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(4, 150L);
	}

	@Override
	public void onResponse(GetUploadRecordBriefStateBean response) {
		GetUploadRecordBriefStateBean bean = response;
		handleBriefState(bean);
	}
}
