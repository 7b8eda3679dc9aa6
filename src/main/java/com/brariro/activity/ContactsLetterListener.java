/*
 * Scrolls the contacts list to the first entry for the letter picked on the index bar.
 */
package com.brariro.activity;

import com.brariro.view.LetterIndexListener;

class ContactsLetterListener implements LetterIndexListener {

	final ContactsActivity activity;
	
	ContactsLetterListener(ContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLetterChanged(String s) {
		// Nothing moves without an adapter or with at most one item. s must not be empty, since
		// only its first char is used.
		if (activity.adapter != null && activity.adapter.getCount() > 1) {
			// 跳到该字母对应的第一项
			int position = activity.adapter.getPositionForLetter(s.charAt(0));
			if (position != -1) {
				// Adapter positions leave out list headers, so position 5 with one header selects
				// row 6.
				activity.listView.setSelection(position + activity.listView.getHeaderViewsCount());
			}
		}
	}
}
