/*
 * Offers five buttons from an inflated layout, all forwarding to the caller's one click listener,
 * which must branch on view id. Field numbering does not follow the ids: fourthButton holds
 * R.id.positive and fifthButton holds R.id.text. createView assigns every field read by
 * bindListeners and onTouch, so it has to run before them. A release above the panel closes it.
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

public class FiveButtonPopup extends BaseActionPopup {

	private LinearLayout contentLayout;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	private Button fourthButton;
	private Button fifthButton;

	public FiveButtonPopup(Activity context, OnClickListener clickListener) {
		super(context, clickListener);
	}

	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.popup_window_profession, null);
		firstButton = (Button) rootView.findViewById(R.id.pick);
		secondButton = (Button) rootView.findViewById(R.id.photo);
		fifthButton = (Button) rootView.findViewById(R.id.text);
		thirdButton = (Button) rootView.findViewById(R.id.voice);
		fourthButton = (Button) rootView.findViewById(R.id.positive);
		// The top of this layout marks the dismiss boundary in onTouch.
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_popup_five);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		firstButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);
		thirdButton.setOnClickListener(clickListener);
		fifthButton.setOnClickListener(clickListener);
		fourthButton.setOnClickListener(clickListener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Only the top edge is tested. For example, with top 900, a release at y 850 dismisses,
		// while y 900 or anything below keeps the popup open.
		final int top = contentLayout.getTop();
		final int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			if (y < top) {
				dismiss();
			}
			break;
		}
		// Returning true consumes every event for this listener.
		return true;
	}
}
