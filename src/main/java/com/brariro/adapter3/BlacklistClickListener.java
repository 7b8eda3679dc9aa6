/*
 * Click handler for a blacklist row's delete icon that reports only the row position it was built
 * with to the shared callback.
 */
package com.brariro.adapter3;

import android.view.View;

import com.brariro.base.FragmentLifecycleHook;

class BlacklistClickListener implements View.OnClickListener {
    final BlacklistHolder owner;
    private final FragmentLifecycleHook callback;
    private final int position;

    BlacklistClickListener(BlacklistHolder owner, FragmentLifecycleHook callback, int position) {
        this.owner = owner;
        this.callback = callback;
        this.position = position;
    }

    /**
     * Uses the single-argument onChildClick, so the receiver gets just the position.
     */
    public void onClick(View view) {
        this.callback.onChildClick(this.position);
    }
}
