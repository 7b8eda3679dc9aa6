/*
 * Shows a two-button menu from an inflated layout. Both buttons forward to the single click
 * listener passed in, which must branch on view id. createView sets the fields that bindListeners
 * and onTouch read, and a release above the menu panel dismisses it.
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

public class TwoButtonMenuPopup extends BaseActionPopup {

	private LinearLayout contentLayout;
	private Button firstButton;
	private Button secondButton;

	public TwoButtonMenuPopup(Activity context, OnClickListener clickListener) {
		super(context, clickListener);
	}

	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.popup_window_return, null);
		firstButton = (Button) rootView.findViewById(R.id.btn_menu1);
		secondButton = (Button) rootView.findViewById(R.id.btn_menu2);
		// Its top edge is the boundary tested in onTouch.
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_popup_menu);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		firstButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		final int top = contentLayout.getTop();
		final int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// For example, with top 950, y 900 dismisses, and y 950 or lower keeps the menu open.
			if (y < top) {
				dismiss();
			}
			break;
		}
		// Consumes every event.
		return true;
	}
}
