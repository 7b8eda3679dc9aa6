/*
 * Turns each statement request result into a delayed message on the activity's handler, so list
 * and toast work happens in handleMessage rather than in this callback.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetIncomeStatementStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

/**
 * 收支明细回调: "1" sends the page's list (1), "-5" asks for login (16), another code 8, an empty
 * reply 2 and a failed request 4, each after 150 ms.
 */
class IncomeStatementCallback extends OkHttpClientUtils.ResultCallback<GetIncomeStatementStateBean> {
	final IncomeStatementActivity activity;

	IncomeStatementCallback(IncomeStatementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(4, 150);
	}

	@Override
	public void onResponse(GetIncomeStatementStateBean response) {
		if (response == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else if ("1".equals(response.code)) {
			// obtainMessage puts the page's transaction list in msg.obj; the handler casts it back
			// to an ArrayList of IncomeStatementInfo.
			Message msg = activity.handler.obtainMessage(1, response.transactionList);
			activity.handler.sendMessageDelayed(msg, 150);
		} else if ("-5".equals(response.code)) {
			activity.handler.sendEmptyMessageDelayed(16, 150);
		} else {
			// Any other code, a null one included, ends up here as 8.
			activity.handler.sendEmptyMessageDelayed(8, 150);
		}
	}
}
