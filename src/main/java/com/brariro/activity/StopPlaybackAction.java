/*
 * A no-argument Rx action that logs that playback ended and stops the recording activity's
 * animation.
 */
package com.brariro.activity;

import com.brariro.utils.LogUtils;

import rx.functions.Action0;

class StopPlaybackAction implements Action0 {

	final RecordBriefActivity activity;
	StopPlaybackAction(RecordBriefActivity activityRef) {
		super();
		this.activity = activityRef;
	}
	
	@Override
	public void call() {
		LogUtils.log("结束播放---");
		activity.stopAnimation();
	}
}
