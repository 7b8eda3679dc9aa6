/*
 * Forwards a tap on a task card's action button to the fragment callback, with the row position
 * and the button's trimmed label. The receiver can therefore tell which action was shown.
 */
package com.brariro.adapter3;

import android.view.View;

import com.brariro.base.FragmentLifecycleHook;

class TaskSignupClickListener implements View.OnClickListener {
	final TaskSignupViewHolder owner;
	private final FragmentLifecycleHook callback;
	private final int position;
	
	TaskSignupClickListener(TaskSignupViewHolder owner,FragmentLifecycleHook callback, int position) {
		this.owner = owner;
		this.callback = callback;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		callback.onChildClick(position,owner.actionButton.getText().toString().trim());
	}
}
