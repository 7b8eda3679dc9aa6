/*
 * Reports a tap on a nearby-user card's voice icon to the fragment callback, passing only the row
 * position.
 */
package com.brariro.adapter3;

import android.view.View;

import com.brariro.base.FragmentLifecycleHook;

class UserInfoClickListener implements View.OnClickListener {
	final UserInfoViewHolder owner;
	private final FragmentLifecycleHook callback;
	private final int position;
	
	UserInfoClickListener(UserInfoViewHolder owner,FragmentLifecycleHook callback, int position) {
		this.owner = owner;
		this.callback = callback;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		callback.onChildClick(position);
	}
}
