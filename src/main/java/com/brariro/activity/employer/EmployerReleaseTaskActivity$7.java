/*
 * Main-thread handler that the release screen's callbacks post to. It first closes whichever of
 * the loading and paying dialogs is showing, then acts on msg.what. Codes 4, 32 and 128 start a
 * payment for the task id in obj. Code 64 compares a balance against the task money before
 * releasing, 16 parses an Alipay result, 1024 completes a successful payment, and unknown codes do
 * nothing.
 */
package com.brariro.activity.employer;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brariro.pay.PayResult;
import com.brariro.utils.DateUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.ToastUtils;

class EmployerReleaseTaskActivity$7 extends Handler {
	final EmployerReleaseTaskActivity activity;

	EmployerReleaseTaskActivity$7(EmployerReleaseTaskActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissing first ends the waiting UI on every message, success or failure, before any
		// toast or next dialog appears.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (activity.payingDialog.isShowing()) {
			activity.payingDialog.dismiss();
		}

		switch (msg.what) {
		case 1:
		case 8:
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
		case 2:
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
		case 256:
			activity.showBalanceLessDialog();
			break;
		case 512:
			activity.showUnpaidEmployDialog();
			break;
		case 4:
			// 微信支付
			int taskid_wechat = (Integer) msg.obj;
			activity.payByWechat(taskid_wechat + "", activity.taskMoney);
			break;
		case 128:
			// 余额支付
			int taskid = (Integer) msg.obj;
			activity.payByAccountBalance(taskid + "");
			break;
		case 64:
			// 余额足够且任务时间有效时用余额发布
			if (Double.parseDouble((String) msg.obj) >= activity.taskMoney) {
				if (activity.isTaskTimeValid(activity.taskTime)) {
					activity.releaseTask("payment_by_account_balance");
				} else {
					ToastUtils.showToast(activity, "任务时间至少距离当前时间一个小时");
				}
			} else {
				activity.onBalanceNotEnough();
			}
			break;
		case 32:
			// 支付宝支付
			int taskid_alipay = (Integer) msg.obj;
			activity.payByAlipay(taskid_alipay + "", activity.taskMoney);
			break;
		case 1024:
			activity.onPaySuccess();
			break;
		case 16:
			// 支付宝返回的支付结果
			String resultStatus = null;
			String result = (String) msg.obj;
			PayResult payResult = new PayResult(result);
			resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				activity.onPaySuccess();
			} else {
				// “8000”代表支付结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {
					// A pending confirmation is only logged, so neither onPaySuccess nor a toast
					// follows.
					LogUtils.log("支付结果确认中");

				} else {
					// 其他值判断为支付失败
					LogUtils.log("支付失败");
				}
			}
			break;
		default:
			break;
		}
	}
}
