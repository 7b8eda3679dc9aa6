/*
 * Shows a menu of three buttons from an inflated layout, each forwarding to the caller's single
 * click listener, which must branch on view id. createView assigns the buttons and the panel
 * before bindListeners and onTouch can use them. A release above the panel dismisses the popup.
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

public class ThreeButtonMenuPopup extends BaseActionPopup {

	private LinearLayout contentLayout;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;

	public ThreeButtonMenuPopup(Activity context, OnClickListener clickListener) {
		super(context, clickListener);
	}

	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.popup_window_weekend_service_time_select, null);
		firstButton = (Button) rootView.findViewById(R.id.menu_btn1);
		secondButton = (Button) rootView.findViewById(R.id.menu_btn2);
		// The third button is looked up by R.id.btn3; the first two use the menu_btn ids.
		thirdButton = (Button) rootView.findViewById(R.id.btn3);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_three_menu);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		firstButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);
		thirdButton.setOnClickListener(clickListener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Read on each event rather than cached, so it follows layout changes.
		final int top = contentLayout.getTop();
		final int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// For example, with top 1000, a release at y 900 dismisses, and y 1000 or lower does
			// not.
			if (y < top) {
				dismiss();
			}
			break;
		}
		// Returning true consumes every touch.
		return true;
	}
}
