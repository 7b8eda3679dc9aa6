/*
 * Inflates the cancel-application sheet, gives both its buttons the caller's listener and
 * dismisses on a touch released above the content. Fields set in createView are read by
 * bindListeners and onTouch, so createView must run first.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brariro.R;
import com.brariro.base.BaseActionPopup;
import com.brariro.utils.AndroidUtils;

/**
 * Bottom sheet asking whether to cancel an application. Confirm (bt_cancel_apply_sure) and cancel
 * (bt_cancel) share the caller's click listener.
 */
public class BottomPopup extends BaseActionPopup {

	private LinearLayout contentLayout;
	private Button cancelButton;
	private Button confirmButton;

	public BottomPopup(Activity context, OnClickListener clickListener) {
		super(context, clickListener);
	}

	@Override
	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.popup_window_apply_cancel, null);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_apply_cancel);
		confirmButton = (Button) rootView.findViewById(R.id.bt_cancel_apply_sure);
		cancelButton = (Button) rootView.findViewById(R.id.bt_cancel);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		// Both buttons share one listener, which has to tell them apart by the clicked view.
		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		final int top = contentLayout.getTop();
		final int y = (int) ev.getY();
		// Only the release position counts: a press begun above the content and lifted inside it
		// keeps the sheet open.
		if (ev.getAction() == MotionEvent.ACTION_UP && y < top) {
			dismiss();
		}
		return true;
	}
}
