/*
 * Rx completion callback that passes its stored icon to the fragment's stopVoiceAnimation,
 * resetting it when voice playback completes.
 */
package com.brariro.find;

import android.widget.ImageView;

import rx.functions.Action0;

class VoicePlayCompleteAction implements Action0 {
    final MineFragment fragment;
    private final ImageView imageView;

    VoicePlayCompleteAction(MineFragment mineFragment, ImageView imageView) {
        this.fragment = mineFragment;
        this.imageView = imageView;
    }

    @Override
    public void call() {
        fragment.stopVoiceAnimation(this.imageView);
    }
}
