/*
 * Click handler for a comment's praise control. It flips the owning holder's praised flag and
 * reports the row position together with the new state as text.
 */
package com.brariro.adapter3;

import android.view.View;

import com.brariro.base.FragmentLifecycleHook;

class CommentPraiseListener implements View.OnClickListener {
    final CommentHolder owner;
    private final FragmentLifecycleHook callback;
    private final int position;

    CommentPraiseListener(CommentHolder owner, FragmentLifecycleHook callback, int position) {
        this.owner = owner;
        this.callback = callback;
        this.position = position;
    }

    public void onClick(View view) {
        owner.praised = !owner.praised;
        // Joining the boolean with "" sends "true" after a click that praises and "false" after a
        // click that removes the praise.
        this.callback.onChildClick(this.position, owner.praised + "");
    }
}
