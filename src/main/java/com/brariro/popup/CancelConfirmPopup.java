/*
 * Shows a dialog built from an inflated layout with two buttons, both wired to the single click
 * listener passed in, so that listener must tell them apart by view id. A finger lifted outside
 * the panel's vertical span closes the dialog. createView must run before bindListeners, because
 * bindListeners reads the buttons that createView assigns.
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

public class CancelConfirmPopup extends BaseDialog {

	private LinearLayout contentLayout;
	private Button cancelButton;
	private Button confirmButton;

	public CancelConfirmPopup(Activity context, OnClickListener clickListener) {
		super(context, clickListener);
	}

	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_pensonal_information_lack_inform, null);
		// The panel whose top and height onTouch compares against; a lookup that finds nothing
		// here would make onTouch throw.
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_popup);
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
		// Only ACTION_UP is examined, so a press-and-drag is decided by where the finger lifts.
		// For example, top 400 and height 300 give bottom 700: y 350 dismisses, while y 500 or
		// exactly 700 (the test is strict) does not.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			if (y < top || y > bottom) {
				dismiss();
			}
			break;
		}
		// Every event is consumed by this listener.
		return true;
	}

}
