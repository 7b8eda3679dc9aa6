/*
 * Shows a dialog with a confirm and a cancel button taken from an inflated layout. Both buttons
 * forward to the caller's one click listener, which must branch on view id. A release above or
 * below the panel dismisses it. The buttons come from createView, so it has to run before
 * bindListeners.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brariro.R;
import com.brariro.base.BaseDialog;
import com.brariro.utils.AndroidUtils;

public class ChoiceCancelPopup extends BaseDialog {

	private LinearLayout contentLayout;
	private Button cancelButton;
	private Button confirmButton;

	public ChoiceCancelPopup(Activity context, OnClickListener clickListener) {
		super(context, clickListener);
	}

	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.popup_window_teacher_authenticate_not_pass_inform, null);
		// Bounds for the outside-touch test in onTouch come from this layout.
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_select_cancel3);
		confirmButton = (Button) rootView.findViewById(R.id.positive);
		cancelButton = (Button) rootView.findViewById(R.id.negative);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		final int top = contentLayout.getTop();
		final int bottom = top + contentLayout.getHeight();
		final int y = (int) ev.getY();
		// Only the release counts. For example, top 200 and height 500 give bottom 700: y 150 or
		// 701 dismisses, while any y from 200 to 700 leaves the dialog open.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			if (y < top || y > bottom) {
				dismiss();
			}
			break;
		}
		// Returning true consumes all events, including those that do not dismiss.
		return true;
	}

}
