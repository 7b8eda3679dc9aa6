/*
 * Turns rename results posted by the rename callback into screen actions. The loading popup is
 * dismissed for every message; 1 and 4 show a network toast, 2 finishes the rename and 8 shows a
 * busy toast.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMChatManager;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.KeyboardUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.ToastUtils;

class RenameHandler extends Handler {
	
	final RenameActivity activity;
	RenameHandler(RenameActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.loadingPopup.dismiss();
		switch (msg.what) {
		case 1:
		case 4:
			ToastUtils.showToastCentered(activity, "网络连接不可用,请稍后再试");
			KeyboardUtils.hideKeyboard(activity.nameInput);
			break;
		case 2:
			// The nickname update result only decides whether success is logged; the change flag
			// is set and the screen closed either way.
			boolean success = EMChatManager.getInstance().updateCurrentUserNick(activity.currentName);
			if (success) {
				LogUtils.log("更新成功");
			}
			ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "userinfo_change_flag", true);
			activity.finish();
			break;
		case 8:
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
		}
	}
}
