/*
 * Runs on a timer thread, adds one to the activity's elapsed-second count and posts the new count
 * as message 2, in arg1, to the activity's handler.
 */
package com.brariro.activity;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

	final RecordBriefActivity  activity;
	ProgressTimerTask(RecordBriefActivity activityRef) {
		super();
		this.activity = activityRef;
	}
	
	@Override
	public void run() {
		activity.elapsedSeconds++;
		Message msg = activity.handler.obtainMessage();
		msg.what = 2;
		msg.arg1 = activity.elapsedSeconds;
		activity.handler.sendMessage(msg);
	}
}
