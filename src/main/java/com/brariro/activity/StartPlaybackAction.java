/*
 * Adapts an untyped Rx action: on emission it casts the value to Boolean, logs that playback
 * started, and starts the activity's animation whatever that value is.
 */
package com.brariro.activity;

import com.brariro.utils.LogUtils;

import rx.functions.Action1;

class StartPlaybackAction implements Action1 {

	final RecordBriefActivity activity;
	StartPlaybackAction(RecordBriefActivity activityRef) {
		super();
		this.activity = activityRef;
	}
	
	public void onPlaybackStarted(Boolean ok) {
		LogUtils.log("开始播放---");
		activity.startAnimation();
	}

	@Override
	public void call(Object t) {
		onPlaybackStarted((Boolean)t);
	}
}
