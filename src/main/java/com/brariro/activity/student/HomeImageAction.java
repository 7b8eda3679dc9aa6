/*
 * An RxJava no-argument action that stops the home activity's voice animation on the ImageView
 * supplied at construction.
 */
package com.brariro.activity.student;

import android.widget.ImageView;

import rx.functions.Action0;

class HomeImageAction implements Action0 {

    final StudentHomeActivity activity;
    private final ImageView view;

    HomeImageAction(StudentHomeActivity activity, ImageView view){
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void call() {
        activity.stopVoiceAnimation(view);
    }
}
