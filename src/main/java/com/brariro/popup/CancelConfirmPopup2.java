/*
 * Inflates the apply alert as a dialog, binds both buttons to the caller's listener and dismisses
 * when a touch is released outside the content's vertical span. createView must run before
 * bindListeners and onTouch, which read its fields.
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

/**
 * Asks whether to apply for the task. Confirm (bt_select_yes) and cancel (bt_cancel) share the
 * caller's click listener.
 */
public class CancelConfirmPopup2 extends BaseDialog {

	private LinearLayout contentLayout;
	private Button cancelButton;
	private Button confirmButton;

	public CancelConfirmPopup2(Activity context, OnClickListener clickListener) {
		super(context, clickListener);
	}

	@Override
	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.popup_window_apply_alert, null);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_apply_alert);
		confirmButton = (Button) rootView.findViewById(R.id.bt_select_yes);
		cancelButton = (Button) rootView.findViewById(R.id.bt_cancel);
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
		// Bottom comes from top plus height so releases below the content dismiss too, not only
		// those above it.
		final int bottom = top + contentLayout.getHeight();
		final int y = (int) ev.getY();
		// Example: top 600, height 400, bottom 1000; releases at 500 or 1100 dismiss, 800 does
		// not; x is never checked.
		if (ev.getAction() == MotionEvent.ACTION_UP && (y < top || y > bottom)) {
			dismiss();
		}
		return true;
	}
}
