/*
 * Rx action for voice playback: each emitted value is cast to Boolean, and the fragment's voice
 * animation starts on the stored icon whatever that value is.
 */
package com.brariro.find;

import android.widget.ImageView;

import rx.functions.Action1;

class VoicePlayResultAction implements Action1 {
    final MineFragment fragment;
    private final ImageView imageView;

    VoicePlayResultAction(MineFragment mineFragment, ImageView imageView) {
        this.fragment = mineFragment;
        this.imageView = imageView;
    }

    public void onPlayResult(Boolean success) {
        fragment.startVoiceAnimation(this.imageView);
    }

    @Override
    public void call(Object obj) {
        onPlayResult((Boolean) obj);
    }
}
