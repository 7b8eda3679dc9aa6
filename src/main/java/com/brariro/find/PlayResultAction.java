/*
 * Starts the voice animation on the row icon for each playback result; the Boolean value itself is
 * ignored.
 */
package com.brariro.find;

import android.widget.ImageView;

import rx.functions.Action1;

class PlayResultAction implements Action1<Boolean> {
	final MicrolectureDetailFragment fragment;
	private final ImageView targetView;

	PlayResultAction(MicrolectureDetailFragment fragment2,
			final ImageView targetView) {
		fragment = fragment2;
		this.targetView = targetView;
	}

	@Override
	public void call(Boolean t) {
		fragment.startVoiceAnimation(this.targetView);
	}
}
