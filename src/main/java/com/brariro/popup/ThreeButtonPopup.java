/*
 * Offers three buttons in an inflated panel, all wired to the listener passed to the constructor,
 * which must distinguish them by view id. Because bindListeners and onTouch read the fields that
 * createView sets, createView must run first. A finger lifted above the panel closes the popup.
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

public class ThreeButtonPopup extends BaseActionPopup {

	private LinearLayout contentLayout;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;

	public ThreeButtonPopup(Activity context, OnClickListener clickListener) {
		super(context, clickListener);
	}

	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.popup_window_photo_select_method, null);
		firstButton = (Button) rootView.findViewById(R.id.btn1);
		secondButton = (Button) rootView.findViewById(R.id.btn2);
		// thirdButton holds R.id.positive, unlike the two numbered ids above it.
		thirdButton = (Button) rootView.findViewById(R.id.positive);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_popup_three);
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
		final int top = contentLayout.getTop();
		// Compared only against the top edge.
		final int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// For example, with top 800, y 790 dismisses, and y 800 or below keeps the popup open.
			if (y < top) {
				dismiss();
			}
			break;
		}
		// The event is consumed in every case.
		return true;
	}
}
