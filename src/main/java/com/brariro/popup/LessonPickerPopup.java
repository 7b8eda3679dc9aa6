/*
 * A popup with a picker of lesson counts from 1 to 6 plus cancel and confirm buttons, and both
 * buttons report to the given listener. setupWindow fills the picker and preselects its second
 * entry. After that, a LessonListener overwrites selectedLesson whenever the picker reports a
 * selection. A release above the content area dismisses the popup.
 */
package com.brariro.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brariro.R;
import com.brariro.base.BaseActionPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class LessonPickerPopup extends BaseActionPopup {
	private Button cancelButton;
	private Button confirmButton;
	private LinearLayout contentLayout;
	private PickerView picker;
	protected String selectedLesson;

	public LessonPickerPopup(Activity activity, android.view.View.OnClickListener listener) {
		super(activity, listener);
	}

	private void populateLessons() {
		List<String> lessons = new ArrayList<String>();
		// i runs from 1 to 6, so there are six entries from "1 课时" to "6 课时", and index 1 holds "2
		// 课时".
		for (int i=1; i<7; i++){
			lessons.add(i + " 课时");
		}
		// the second entry is selected by default
		picker.setData(lessons, 1);
		// This is kept in step with the picker's default index, so getSelectedLesson has a value
		// even if the picker never reports a selection.
		selectedLesson = lessons.get(1);
	}

	@Override
	protected void setupWindow() {
		setContentView(rootView);
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// Translucent black backdrop: alpha 0xb0, which is 176 of 255, over black.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Touches on the whole root view go to onTouch below, which handles dismissal on release.
		rootView.setOnTouchListener(this);
		// This needs picker to be assigned already, which createView does.
		populateLessons();
	}

	@Override
	protected View createView(){
		rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_duration_select, null);
		cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
		confirmButton = (Button) rootView.findViewById(R.id.btn_lesson_confirm);
		picker = (PickerView) rootView.findViewById(R.id.picker);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.lesson_contentlayout);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		picker.setOnSelectListener(new LessonListener(this));
	}

	public String getSelectedLesson() {
		return selectedLesson;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int top = contentLayout.getTop();
		int y_point = (int)event.getY();
		// For example, with the content top at 700, a release at y 650 dismisses the popup, and a
		// release at y 700 or lower down does not.
		if(event.getAction() == MotionEvent.ACTION_UP && y_point < top)
			dismiss();
		return true;
	}
}
