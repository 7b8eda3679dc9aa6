/*
 * Click handler attached to a comment's avatar that sends only the captured row position to the
 * callback through the single-argument onChildClick.
 */
package com.brariro.adapter3;

import android.view.View;

import com.brariro.base.FragmentLifecycleHook;

class CommentReplyListener implements View.OnClickListener {
    final CommentHolder owner;
    private final FragmentLifecycleHook callback;
    private final int position;

    CommentReplyListener(CommentHolder owner, FragmentLifecycleHook callback, int position) {
        this.owner = owner;
        this.callback = callback;
        this.position = position;
    }

    public void onClick(View view) {
        this.callback.onChildClick(this.position);
    }
}
