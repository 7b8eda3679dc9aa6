package com.brariro.popup;

import com.brariro.view.OnPickerSelectListener;

/**
 * Stores the chosen year and refits the day wheel (February's length depends on it).
 */
class YearListener implements OnPickerSelectListener {
	final BirthdayPopup owner;

	YearListener(BirthdayPopup birthdaypopup) {
		owner = birthdaypopup;
	}

	@Override
	public void onSelect(String date) {
		owner.selectedYear = date;
		owner.updateDays(1);
		owner.updateSelectedDate();
	}
}
