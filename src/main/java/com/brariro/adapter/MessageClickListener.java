/*
 * Click listener that calls MessageAdapter.openChat for the row position fixed when getView
 * created it.
 */
package com.brariro.adapter;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
	
	final MessageAdapter adapter;
	private final int position;

	MessageClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.openChat(position);
	}
}
