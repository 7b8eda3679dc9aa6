package com.brariro.view;

/** Entry a PickerView settles on. */
public interface OnPickerSelectListener {
	void onSelect(String text);
}
