/*
 * Click handler for a user card's voice icon that reports only its captured row position to the
 * callback.
 */
package com.brariro.adapter3;

import android.view.View;

import com.brariro.base.FragmentLifecycleHook;

class VoiceClickListener implements View.OnClickListener {
    private final FragmentLifecycleHook callback;
    private final int position;

    /**
     * The owner argument is accepted but not stored; only the callback and the position are kept.
     */
    VoiceClickListener(UserHolder owner, FragmentLifecycleHook callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    public void onClick(View view) {
        this.callback.onChildClick(this.position);
    }
}
