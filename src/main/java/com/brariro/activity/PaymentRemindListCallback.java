/*
 * Handles the payment-remind list response and hands each outcome to ChatActivity's uiHandler as a
 * message code. Code "1" posts 128 at once with the task list. "-5" posts 16 for the login
 * reminder. A null result posts 1, and any other code or a request error posts 2, each 150 ms
 * later.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetPaymentRemindListStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class PaymentRemindListCallback extends OkHttpClientUtils.ResultCallback<GetPaymentRemindListStateBean>{

	private final ChatActivity activity;
	
	PaymentRemindListCallback(ChatActivity activity) {
		this.activity = activity;
	}

	public void handlePaymentRemindList(GetPaymentRemindListStateBean result) {
		
		if (result == null) {
			
			activity.uiHandler.sendEmptyMessageDelayed(1, 150);
		} else {
			if ("1".equals(result.code)) {
				
				// 发送付款提醒
				Message msg = activity.uiHandler.obtainMessage();
				msg.what = 128;
				// The list goes to the handler as msg.obj, and code 128 there casts it back and
				// sends one reminder per task.
				msg.obj = result.taskList;
				activity.uiHandler.sendMessage(msg);
			} else if ("-5".equals(result.code)) {
                    
				// 未登录
				activity.uiHandler.sendEmptyMessageDelayed(16, 150);
			} else {
				
				// 网络连接不可用,请稍后再试
				activity.uiHandler.sendEmptyMessageDelayed(2, 150);
			}
		}
	}
	
	@Override
	public void onError(Request request, Exception e) {
		// 网络连接不可用,请稍后再试
		e.printStackTrace();
		activity.uiHandler.sendEmptyMessageDelayed(2, 150);
	}

	@Override
	public void onResponse(GetPaymentRemindListStateBean t) {
		handlePaymentRemindList(t);
	}
}
