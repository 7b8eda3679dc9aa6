/*
 * Switches the video call screen from the outgoing layout to the connected layout, showing the
 * speaker icon and controls and hiding the cancel button; it runs on the UI thread when the call
 * state is CONNECTED.
 */
package com.brariro.activity;

import android.view.View;

class VideoCallConnectedRunnable implements Runnable{
	
	final VideoCallStateListener listener;

	VideoCallConnectedRunnable(VideoCallStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.speakerIcon.setVisibility(View.VISIBLE);
		listener.activity.cancelButton.setVisibility(View.GONE);
		listener.activity.outgoingLayout.setVisibility(View.GONE);
		listener.activity.connectedLayout.setVisibility(View.VISIBLE);
		listener.activity.controlLayout.setVisibility(View.VISIBLE);

	}
}
