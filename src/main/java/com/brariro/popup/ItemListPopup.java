/*
 * Lists four RelativeLayout items and one button in an inflated panel, every one of them
 * forwarding clicks to the single listener supplied by the caller, which must branch on view id.
 * createView must run first because bindListeners and onTouch read the fields it sets. Lifting a
 * finger above the panel dismisses the popup.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brariro.R;
import com.brariro.base.BaseActionPopup;
import com.brariro.utils.AndroidUtils;

public class ItemListPopup extends BaseActionPopup {

	private LinearLayout contentLayout;
	private Button firstButton;
	private RelativeLayout firstItem;
	private RelativeLayout thirdItem;
	private RelativeLayout secondItem;
	private RelativeLayout fourthItem;

	public ItemListPopup(Activity context, OnClickListener clickListener) {
		super(context, clickListener);
	}

	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.popup_window_share, null);
		// firstButton holds R.id.btn_cancel, while the numbered items hold R.id.btn_1 to
		// R.id.btn_4 in matching order.
		firstButton = (Button) rootView.findViewById(R.id.btn_cancel);
		firstItem = (RelativeLayout) rootView.findViewById(R.id.btn_1);
		fourthItem = (RelativeLayout) rootView.findViewById(R.id.btn_4);
		secondItem = (RelativeLayout) rootView.findViewById(R.id.btn_2);
		thirdItem = (RelativeLayout) rootView.findViewById(R.id.btn_3);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_popup_pay);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		firstButton.setOnClickListener(clickListener);
		thirdItem.setOnClickListener(clickListener);
		firstItem.setOnClickListener(clickListener);
		secondItem.setOnClickListener(clickListener);
		fourthItem.setOnClickListener(clickListener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// The panel's top is read on every event, so it reflects the current layout.
		final int top = contentLayout.getTop();
		final int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// For example, with top 600, y 550 dismisses, and y 600 or below keeps the popup.
			// There is no bottom-edge test.
			if (y < top) {
				dismiss();
			}
			break;
		}
		// The event is always consumed.
		return true;
	}
}
