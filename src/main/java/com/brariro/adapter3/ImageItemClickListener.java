/*
 * Click handler created with a MicrolectureViewHolder owner that sends only its captured row
 * position to the callback through the single-argument onChildClick.
 */
package com.brariro.adapter3;

import android.view.View;

import com.brariro.base.FragmentLifecycleHook;

class ImageItemClickListener implements View.OnClickListener {
    final MicrolectureViewHolder owner;
    private final FragmentLifecycleHook callback;
    private final int position;

    ImageItemClickListener(MicrolectureViewHolder owner, FragmentLifecycleHook callback, int position) {
        this.owner = owner;
        this.callback = callback;
        this.position = position;
    }

    /**
     * The clicked view is ignored; the receiver gets only the position fixed at construction.
     */
    public void onClick(View view) {
        this.callback.onChildClick(this.position);
    }
}
