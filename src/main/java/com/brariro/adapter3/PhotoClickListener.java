/*
 * Click handler for a photo tile's delete icon that reports only its captured row position to the
 * callback through the single-argument onChildClick.
 */
package com.brariro.adapter3;

import android.view.View;

import com.brariro.base.FragmentLifecycleHook;

class PhotoClickListener implements View.OnClickListener {
    final PhotoHolder owner;
    private final FragmentLifecycleHook callback;
    private final int position;

    PhotoClickListener(PhotoHolder owner, FragmentLifecycleHook callback, int position) {
        this.owner = owner;
        this.callback = callback;
        this.position = position;
    }

    /**
     * The position is fixed when PhotoHolder.setListeners creates the listener.
     */
    public void onClick(View view) {
        this.callback.onChildClick(this.position);
    }
}
