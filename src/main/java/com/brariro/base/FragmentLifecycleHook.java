package com.brariro.base;

/** Callback from a row's child view to its screen: a click, or a click carrying a value. */
public interface FragmentLifecycleHook {
	void onChildClick(int position);

	void onChildClick(int position, String value);
}
