/*
 * Completion hook for voice playback started in PartnerListFragment: when the stream completes, it
 * stops the animation and restores the tapped row's idle icon.
 */
package com.brariro.find;

import android.widget.ImageView;

import rx.functions.Action0;

class PlayCompletedAction2 implements Action0 {
    final PartnerListFragment fragment;
    private final ImageView targetView;

    PlayCompletedAction2(PartnerListFragment fragment, ImageView targetView) {
        this.fragment = fragment;
        this.targetView = targetView;
    }

    @Override
    public void call() {
        fragment.resetVoiceView(targetView);
    }
}
