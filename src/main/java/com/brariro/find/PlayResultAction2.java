/*
 * Receives each value emitted by PartnerListFragment's voice playback and starts the playing
 * animation on the tapped row's icon.
 */
package com.brariro.find;

import android.widget.ImageView;

import rx.functions.Action1;

class PlayResultAction2 implements Action1 {
    final PartnerListFragment fragment;
    private final ImageView targetView;

    PlayResultAction2(PartnerListFragment fragment, ImageView targetView) {
        this.fragment = fragment;
        this.targetView = targetView;
    }

    public void onPlaybackFinished(Boolean result) {
        fragment.startVoiceAnimation(targetView);
    }

    @Override
    public void call(Object o) {
        // The emitted Boolean is not inspected, so any value starts the animation.
        onPlaybackFinished((Boolean) o);
    }
}
