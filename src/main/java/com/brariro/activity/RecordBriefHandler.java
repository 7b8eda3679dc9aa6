/*
 * Reacts to messages for the brief-recording screen, first closing the upload dialog if it is
 * showing. Code 2 is a recording timer tick, 4 and 32 are network errors, and 8 means busy. 16 is
 * a saved upload, which flags changed user info and closes the screen, and 64 opens the menu.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ToastUtils;

/**
 * 录制简介handler
 *
 */
class RecordBriefHandler extends Handler {
	final RecordBriefActivity activity;
	
	RecordBriefHandler(RecordBriefActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if((activity.uploadDialog != null) && activity.uploadDialog.isShowing()){
			activity.uploadDialog.dismiss();
		}

		switch(msg.what){
		case 2://倒计时计时器
			int count = msg.arg1;
			// arg1 counts elapsed seconds: a tick of 15 shows "45s". From 60 on, recording is
			// blocked and stopped.
			if(count < 60){
				activity.countdownText.setText(new StringBuilder().append(60-count)
						.append("s").toString());
			}else{
				//录制60s后停止
				activity.recordBlocked = true;
				activity.stopRecording();
			}
			break;
			
		case 4:
		case 32://网络错误
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
			
		case 8://系统繁忙
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
			
		case 16://上传成功
			ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "userinfo_change_flag", true);
			ToastUtils.showToast(activity, "保存成功");
			activity.finish();
			break;
			
		case 64://弹出菜单
			activity.showMenuPopup();
			break;
		}
	}
}
