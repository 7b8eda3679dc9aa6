/*
 * Picker callback that copies each reported value into the owning LessonPickerPopup's
 * selectedLesson, which is the value getSelectedLesson returns.
 */
package com.brariro.popup;

import com.brariro.view.OnPickerSelectListener;

class LessonListener
	implements OnPickerSelectListener {
	final LessonPickerPopup owner;

	LessonListener(LessonPickerPopup lessonPickerPopup){
		owner = lessonPickerPopup;
	}

	@Override
	public void onSelect(String date) {
		owner.selectedLesson = date;
	}
}
