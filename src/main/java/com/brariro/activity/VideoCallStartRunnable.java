/*
 * Starts in-call audio for the session through AudioRouter and stores the returned stream id,
 * which VideoCallEstablishedRunnable later passes to soundPool.stop.
 */
package com.brariro.activity;

import com.brariro.utils.AudioRouter;

class VideoCallStartRunnable implements Runnable{
	
	final VideoCallActivity activity;
	private final int sessionId;
	
	VideoCallStartRunnable(VideoCallActivity activity, int sessionId) {
		this.activity = activity;
		this.sessionId = sessionId;
	}

    @Override  
    public void run() {  
            activity.streamId = AudioRouter.getInstance().playInCall(activity.audioManager, activity.soundPool, sessionId);  
    }  
}
