/*
 * An RxJava action that starts the home activity's voice animation on the ImageView given at
 * construction, whatever Boolean value it receives.
 */
package com.brariro.activity.student;

import android.widget.ImageView;

import rx.functions.Action1;

class HomeBooleanAction implements Action1<Boolean> {

    final StudentHomeActivity activity;
    private final ImageView view;

    HomeBooleanAction(StudentHomeActivity activity,ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void call(Boolean response) {
        activity.startVoiceAnimation(view);
    }
}
