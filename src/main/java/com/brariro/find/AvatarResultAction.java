/*
 * An RxJava action that starts the owner's voice animation on its image view each time it receives
 * a Boolean.
 */
package com.brariro.find;

import android.widget.ImageView;

import rx.functions.Action1;

class AvatarResultAction implements Action1<Boolean> {
	
	final TeacherListFragment owner;
	private final ImageView imageView;

	AvatarResultAction(TeacherListFragment owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	public void onResult(Boolean aBoolean) {
		owner.startVoiceAnimation(imageView);
	}

	@Override
	public void call(Boolean aBoolean) {
		// The Boolean is passed through but onResult ignores its value, so true and false both
		// start the animation.
		onResult(aBoolean);
	}
	
	
}
