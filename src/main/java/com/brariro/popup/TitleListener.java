/*
 * Stores the picked month in the owner's selectedMonth, then calls updateDays(2) and then
 * updateSelectedDate, so both calls see the new month.
 */
package com.brariro.popup;

import com.brariro.view.OnPickerSelectListener;

class TitleListener implements OnPickerSelectListener {
	final BirthdayPopup owner;

	TitleListener(BirthdayPopup birthdaypopup) {
		owner = birthdaypopup;
	}

	@Override
	public void onSelect(String date) {
		owner.selectedMonth = date;
		owner.updateDays(2);
		owner.updateSelectedDate();
	}
}
