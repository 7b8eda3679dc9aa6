/*
 * Turns the withdraw application response into withdraw handler messages, all posted after 150 ms.
 * Code "1" sends the withdraw account info as message 32 to open the detail screen. Code "-5"
 * posts 8 for the password popup, and "-1" posts 128 for the wrong-password toast. Other codes
 * post 64, a null bean posts 2, and a failed request posts 1.
 */
package com.brariro.activity.teacher;

import android.os.Message;

import com.brariro.net.GetWithdrawApplyStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class WithdrawApplyCallback extends OkHttpClientUtils.ResultCallback<GetWithdrawApplyStateBean>{
	
	final TeacherIncomeWithdrawActivity activity;
	
	WithdrawApplyCallback(TeacherIncomeWithdrawActivity teacherIncomeWithdrawActivity) {
		activity = teacherIncomeWithdrawActivity;
	}
	
	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	public void onResponse(GetWithdrawApplyStateBean response) {
		// 解析返回的结果
		GetWithdrawApplyStateBean bean = response;
		handleWithdrawApplyState(bean);
	}

	public void handleWithdrawApplyState(GetWithdrawApplyStateBean bean) {
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else {
			if ("1".equals(bean.code)) {	// 返回结果正常
				Message msg = activity.handler.obtainMessage();
				msg.what = 32;
				msg.obj = bean.withdraw;
				activity.handler.sendMessageDelayed(msg, 150);
			} else if ("-5".equals(bean.code)) {
				activity.handler.sendEmptyMessageDelayed(8, 150);
			} else if ("-1".equals(bean.code)) {	// 提现密码错误
				activity.handler.sendEmptyMessageDelayed(128, 150);
			} else {
				activity.handler.sendEmptyMessageDelayed(64, 150);
			}
		}
	}

}
