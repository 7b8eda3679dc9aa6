/*
 * An RxJava no-argument action that, when invoked, has the owning teacher list fragment reset the
 * voice view of one image view.
 */
package com.brariro.find;

import android.widget.ImageView;

import rx.functions.Action0;

class AvatarLoadAction implements Action0 {
	
	final TeacherListFragment owner;
	private final ImageView imageView;

	AvatarLoadAction(TeacherListFragment owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void call() {
		owner.resetVoiceView(imageView);
	}
	
	
}
