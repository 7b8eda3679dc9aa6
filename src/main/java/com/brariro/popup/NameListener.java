/*
 * Stores each picked value as the owner's selectedDay, then calls updateSelectedDate, so the day
 * is already set when the date is rebuilt.
 */
package com.brariro.popup;

import com.brariro.view.OnPickerSelectListener;

class NameListener implements OnPickerSelectListener {
	final BirthdayPopup owner;

	NameListener(BirthdayPopup birthdaypopup) {
		owner = birthdaypopup;
	}

	@Override
	public void onSelect(String date) {
		owner.selectedDay = date;
		owner.updateSelectedDate();
	}
}
