/*
 * Receives call state changes from the chat SDK and hands each UI update to the activity's UI
 * thread. CONNECTED posts VideoCallConnectedRunnable, ACCEPTED posts VideoCallEstablishedRunnable,
 * and DISCONNNECTED posts VideoCallEndTask with the reported error; CONNECTING only logs.
 */
package com.brariro.activity;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.easemob.chat.EMCallStateChangeListener.CallState;
import com.brariro.utils.LogUtils;

class VideoCallStateListener implements EMCallStateChangeListener {
	
	final VideoCallActivity activity;

	VideoCallStateListener(VideoCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(CallState callState, CallError error) {
		switch (callState) {
		case CONNECTING: //正在连接对方
			LogUtils.log("正在连接对方");
			break;
		case CONNECTED: //双方已经建立连接
			LogUtils.log("双方已经建立连接");
			// The runnables reach the screen through this listener's activity field.
			activity.runOnUiThread(new VideoCallConnectedRunnable(this));
			break;

		case ACCEPTED:
			//电话接通成功 
			LogUtils.log("电话接通成功");
			activity.runOnUiThread(new VideoCallEstablishedRunnable(this));
			break;
		case DISCONNNECTED:
			//电话断了 
			activity.runOnUiThread(new VideoCallEndTask(this, error));
			break;
		default:
			break;
		}
	}
}
