/*
 * Acts on every message for the teacher home screen, first hiding the loading popup if it is
 * showing. Codes 1, 128 and 1024 show a network toast, and 2 shows a busy toast. Code 16 shows the
 * server's own text, and 64 binds the returned user info. Code 4 marks the contacts as changed
 * after an add. Code 32 blacklists the chat id locally, 256 flags a task status change and
 * forwards the bid result, and 512 shows the invite menu.
 */
package com.brariro.activity.teacher;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.brariro.bean.UserInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ToastUtils;

class TeacherHomeMessageHandler extends Handler{
	
	final TeacherHomeActivity activity;
	
	TeacherHomeMessageHandler(TeacherHomeActivity teacherHomeActivity) {
		activity = teacherHomeActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The null check lets messages be handled even when no loading popup has been created.
		if (activity.loadingPopup != null && activity.loadingPopup.isShowing()) {
			activity.loadingPopup.dismiss();
		}
		switch (msg.what) {
		case 1:
		case 128:
		case 1024:
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
			
		case 2: 
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
			
		case 16:{
			// 显示服务器返回的提示
			String errMsg = (String) msg.obj;
			ToastUtils.showToast(activity, errMsg);
			break;
		}
		
		case 64:{
			// 请求用户基本信息的处理结果
			UserInfoBean influencer = (UserInfoBean) msg.obj;
			activity.bindUserInfo(influencer);
			break;
		}
		
		case 4:
			// 添加联系人成功
			ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "contacts_data_change_flag", true);
			ToastUtils.showToast(activity, "添加成功");
			break;
			
		case 32: {
			// 拉黑成功，处理事件
			String hxId = (String) msg.obj;
			try {
				// The flag and the success toast follow only when the local blacklist call succeeds.
				EMContactManager.getInstance().addUserToBlackList(hxId, false);
				ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "contacts_data_change_flag", true);
				// toast message
				ToastUtils.showToast(activity, "拉黑成功");
			} catch (EaseMobException e) {
				e.printStackTrace();
				ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			}
			break;
		}
		
		case 256:
			// The task status flag is written before the bid result goes to chat, so it is stored
			// even if sending fails.
			ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "task_status_change_flag", true);
			activity.sendBidResultToChat();
			break;
			
		case 512:
			activity.showInviteMenu();
			break;
			
		default:
			break;
		}
	}
}
