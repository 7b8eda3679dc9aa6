/*
 * Handles the account info request made by the withdraw screen. On code "1" the whole bean is sent
 * at once as message 4, so the handler can read both the balance and the Alipay details. Code "-5"
 * posts 8 to show the password popup and other codes post 16. A null bean posts 2 and a failed
 * request posts 1, each after 150 ms.
 */
package com.brariro.activity.teacher;

import android.os.Message;

import com.brariro.net.GetAlipayAccoutInfoStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class WithdrawAlipayAccountCallback extends OkHttpClientUtils.ResultCallback<GetAlipayAccoutInfoStateBean>{
	
	final TeacherIncomeWithdrawActivity activity;
	
	WithdrawAlipayAccountCallback(TeacherIncomeWithdrawActivity teacherIncomeWithdrawActivity) {
		activity = teacherIncomeWithdrawActivity;
	}
	
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	public void onResponse(GetAlipayAccoutInfoStateBean response) {
		// 解析返回的结果
		GetAlipayAccoutInfoStateBean bean = response;
		handleAlipayAccountState(bean);
	}

	public void handleAlipayAccountState(GetAlipayAccoutInfoStateBean bean) {
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else {
			if ("1".equals(bean.code)) {	// 返回结果正常
				Message msg = activity.handler.obtainMessage();
				msg.what = 4;
				msg.obj = bean;
				activity.handler.sendMessage(msg);
			} else if ("-5".equals(bean.code)) {
				activity.handler.sendEmptyMessageDelayed(8, 150);
			} else {
				activity.handler.sendEmptyMessageDelayed(16, 150);
			}
		}
	}
}
