/*
 * Shows report results on the handler's thread. The loading dialog is dismissed first if it is
 * showing; then 2 and 4 show network and busy toasts, 32 toasts the server text, 16 shows the
 * activity's popup and 8 calls the report-success method.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.ToastUtils;

class ReportReasonHandler extends Handler {
	
	final ReportChoseReasonActivity activity;
	ReportReasonHandler(ReportChoseReasonActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 2:
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
		case 4:
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
		case 32:
			String text = (String) msg.obj;
			ToastUtils.showToast(activity, text);
			break;
		case 16:
			activity.showPopup();
			break;
		case 8:
			activity.onReportSuccess();
			break;
		}
	}
}
