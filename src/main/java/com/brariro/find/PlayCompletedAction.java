/*
 * Runs when a playback stream completes and puts the row's normal voice icon back through
 * stopVoiceAnimation.
 */
package com.brariro.find;

import android.widget.ImageView;

import rx.functions.Action0;

class PlayCompletedAction implements Action0 {
	final MicrolectureDetailFragment fragment;
	private final ImageView targetView;

	PlayCompletedAction(MicrolectureDetailFragment fragment2,
			final ImageView targetView) {
		fragment = fragment2;
		this.targetView = targetView;
	}

	@Override
	public void call() {
		fragment.stopVoiceAnimation(this.targetView);
	}
}
