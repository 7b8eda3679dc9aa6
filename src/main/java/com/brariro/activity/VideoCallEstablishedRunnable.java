/*
 * Applies the accepted-call state on the UI thread after ACCEPTED. It shows the local video
 * surface, stops the waiting tone if a sound pool exists, routes audio to the speakerphone, starts
 * the call timer from now and sets callState to NORMAL.
 */
package com.brariro.activity;

import android.os.SystemClock;
import android.view.View;

import com.brariro.utils.AudioRouter;

class VideoCallEstablishedRunnable implements Runnable{
	
	final VideoCallStateListener listener;

	VideoCallEstablishedRunnable(VideoCallStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.localSurface.setVisibility(View.VISIBLE);
		listener.activity.connectedLayout.setVisibility(View.GONE);
		//不管是主叫还是被叫，接通时都将soundpool关闭，即关闭拨号等待音  
		if (listener.activity.soundPool != null) {
			listener.activity.soundPool.stop(listener.activity.streamId);
		}
		AudioRouter.getInstance().enableSpeakerphone(listener.activity.audioManager);
		//开始计时  
		listener.activity.timer.setVisibility(View.VISIBLE);
		listener.activity.timer.setBase(SystemClock.elapsedRealtime());
		listener.activity.timer.start();
		listener.activity.callState = CallResult.NORMAL;
	}
}
