/*
 * Runs two 300 ms property animations: one slides a view right by its own width and reports to the
 * given listener, the other grows a view from half size while fading it in.
 */
package com.brariro.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Property animations for the picture popups. */
public class ViewAnimUtils {
	public static void slideOutRight(View view, Animator.AnimatorListener listener) {
		// A view at x 40 that is 200 wide moves to x 240, so its left edge ends where its right
		// edge was.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "x", view.getX(), view.getX() + view.getWidth());
		animator.setDuration(300);
		animator.addListener(listener);
		animator.start();
	}

	public static void showWithScale(View view) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f), ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f),
				ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
		set.setDuration(300);
		set.start();
	}
}
