/*
 * Handler bound to the video call screen; its handleMessage ignores every message.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

class VideoCallHandler extends Handler{
	
	final VideoCallActivity activity;

	VideoCallHandler(VideoCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg){
	}
}
