/*
 * Main-thread handler for ChatActivity's network and contact results, dispatching on message code.
 * Each message first closes the loading dialog. It then shows a toast, blocks a user, shows the
 * login reminder, or sends payment reminders. Code 128 carries the task list posted by
 * PaymentRemindListCallback.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.brariro.net.GetPaymentRemindListStateBean;
import com.brariro.utils.ToastUtils;

import java.util.List;

class PaymentRemindHandler extends Handler{

	private final ChatActivity activity;
	
	PaymentRemindHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		// Runs for every code, unknown ones included, so the dialog closes whichever result
		// arrives.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {

		case 1:
			// 服务器返回为空
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;

		case 2:
			// 网络连接不可用
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
			
		case 8:
			// 拉黑操作
			String blackListUserId = (String) msg.obj;
			try {
				// The success toast shows only when blocking does not throw.
				EMContactManager.getInstance().addUserToBlackList(blackListUserId, false);
				// 加入拉黑成功
				ToastUtils.showToast(activity, "拉黑成功");
			} catch (EaseMobException e) {
				e.printStackTrace();
				ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			}
			break;

		case 32:
			ToastUtils.showToast(activity, "添加成功");
			break;

		case 64:
			ToastUtils.showToast(activity, "你们已经是好友关系,\n不必再添加!");
			break;
			
		case 4:
			// 弹出结果消息
			String resultMsg = (String) msg.obj;
			ToastUtils.showToast(activity, resultMsg);
			break;
			
		case 16:
			
			// 未登录
			activity.showReminderPopup();
			break;
	
		case 128:
			
			List<GetPaymentRemindListStateBean.PaymentRemindTaskInfoBean> taskList = (List<GetPaymentRemindListStateBean.PaymentRemindTaskInfoBean>) msg.obj;
			// An empty list only shows a toast, and no reminder is sent.
			if (taskList.isEmpty()) {
				ToastUtils.showToast(activity, "你俩之间当前暂时没有存在任务关系");
				break;
			}
			for (int i = 0; i < taskList.size(); i++) {
				GetPaymentRemindListStateBean.PaymentRemindTaskInfoBean paymentRemindTaskInfoBean = taskList.get(i);
				
				// Sends one payment-remind message per task, all with the same fixed title.
				activity.sendPayRemindMessage("英语口语陪练", paymentRemindTaskInfoBean.weikeNameAndLevel, paymentRemindTaskInfoBean.reward, paymentRemindTaskInfoBean.taskId);
			}
			break;
		default:
			break;
		}
	}
}
