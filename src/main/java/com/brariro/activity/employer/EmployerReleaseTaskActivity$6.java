package com.brariro.activity.employer;

import android.os.Message;

import com.brariro.net.GetReleaseTaskStateBean;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils$ResultCallback;
import com.squareup.okhttp.Request;

/**
 * 获取任务发布状态
 */
class EmployerReleaseTaskActivity$6 extends OkHttpClientUtils$ResultCallback {
	final EmployerReleaseTaskActivity activity;
	private final String paymentMethod;

	EmployerReleaseTaskActivity$6(EmployerReleaseTaskActivity activity, String paymentMethod) {
		super();
		this.activity = activity;
		this.paymentMethod = paymentMethod;
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		// Posts the same what 1 as the payment-state callback, so both failures show one
		// connection toast.
		activity.handler.sendEmptyMessageDelayed(1, 150);
		LogUtils.log("e=" + e);
	}

	@Override
	public void onResponse(Object response) {
		GetReleaseTaskStateBean result = (GetReleaseTaskStateBean) response;
		handleReleaseTaskState(result);
	}

	/**处理任务发布状态
	 */
	public void handleReleaseTaskState(GetReleaseTaskStateBean result) {
		if (result == null) {
			// 服务器忙
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else {
			LogUtils.log("发布code=" + result.code);
			if ("1".equals(result.code)) {
				// A payment method that matches none of the three strings sends no message at all.
				if ("payment_by_alipay".equals(paymentMethod)) {
					// 支付宝支付
					Message message = activity.handler.obtainMessage();
					message.what = 32;
					// The handler casts obj back with (Integer), so rtnTask.id must box to an
					// Integer or that cast throws.
					message.obj = result.rtnTask.id;
					activity.handler.sendMessage(message);

				} else if ("payment_by_wechat".equals(paymentMethod)) {
					// 微信支付
					Message message = activity.handler.obtainMessage();
					message.what = 4;
					message.obj = result.rtnTask.id;
					activity.handler.sendMessage(message);
				} else if ("payment_by_account_balance".equals(paymentMethod)) {
					// 余额支付
					Message message = activity.handler.obtainMessage();
					message.what = 128;
					message.obj = result.rtnTask.id;
					activity.handler.sendMessage(message);
				}
			}
			// 账户余额不足
			else if ("-5".equals(result.code)) {
				activity.handler.sendEmptyMessageDelayed(256, 150);
			}
			// 存在未支付雇用
			else if ("-6".equals(result.code)) {
				activity.handler.sendEmptyMessageDelayed(512, 150);
			} else {
				// Any other code posts what 8, which the handler treats like what 1 and shows the
				// connection toast.
				activity.handler.sendEmptyMessageDelayed(8, 150);
			}
		}
	}
}
