/*
 * Click handler that reports its row position to the ItemActionListener as the
 * "event_action_pull_blacklist" action. onClick does not use the MessageHolder it keeps.
 */
package com.brariro.adapter3;

import android.view.View;

import com.brariro.base.ItemActionListener;

class BlacklistClickListener2 implements View.OnClickListener {
    final MessageHolder owner;
    private final ItemActionListener listener;
    private final int position;

    BlacklistClickListener2(MessageHolder owner, ItemActionListener listener, int position) {
        this.owner = owner;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemAction(position, "event_action_pull_blacklist");
    }
}
