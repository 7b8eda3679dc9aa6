/*
 * Holds a context and an animation resource id; build loads a new Animation from them, and start
 * plays it on a view.
 */
package com.brariro.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/** Loads a view animation resource and plays it on a view. */
public class AnimationBuilder {
	private final Context context;
	private final int animRes;
	private Animation animation;

	public AnimationBuilder(Context context, int animRes) {
		this.context = context;
		this.animRes = animRes;
	}

	public AnimationBuilder build() {
		animation = AnimationUtils.loadAnimation(context, animRes);
		return this;
	}

	/**
	 * build must run first, since until then animation is null; each build replaces it with a
	 * freshly loaded instance.
	 */
	public void start(View view) {
		view.startAnimation(animation);
	}
}
