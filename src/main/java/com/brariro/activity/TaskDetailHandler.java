/*
 * Turns messages for the task detail screen into UI reactions. Every message first closes the
 * applying and cancelling progress popups. Its what value, matching those posted by
 * TaskApplyStateCallback and TaskOperationStateCallback, then picks a toast, a popup or a state
 * change.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.brariro.net.GetApplyStateBean;
import com.brariro.utils.ToastUtils;

class TaskDetailHandler extends Handler{
	
	final TaskDetailActivity activity;
	
	TaskDetailHandler(TaskDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg){
		if (activity.applyingPopup.isShowing()) {
			activity.applyingPopup.dismiss();
		}
		if (activity.cancellingPopup.isShowing()) {
			activity.cancellingPopup.dismiss();
		}
		switch (msg.what) {
		case 1:
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
		case 2:
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
		case 4:
			GetApplyStateBean.ApplyInfo apply = (GetApplyStateBean.ApplyInfo) msg.obj;
			//跳转到报名成功
			activity.gotoApplySuccess(apply.id);
			break;
		case 128:
			activity.showApplyPopup();
			break;
		case 256:
			// A cancel succeeded, so isApplied is reset and the button label goes back to the
			// apply text.
			ToastUtils.showToast(activity, "报名已取消\n好!");
			activity.isApplied = false;
			activity.btnApply.setText("我要报名");
			break;
		case 16:
			activity.showSharePopup();
			break;
		case 64:
			activity.showConfirmPopup();
			break;
		case 8:
		case 512:
			String hints = (String)msg.obj;
			ToastUtils.showToast(activity, hints);
			break;
		default:
			break;
		}
	}
}
