/*
 * Presents four tappable RelativeLayout items and a close button, all sharing the click listener
 * passed to the constructor, which must distinguish them by view id. createView looks up every
 * view before bindListeners attaches the listener, and onTouch closes the popup when a finger
 * lifts above the item panel.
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

public class GridItemPopup extends BaseActionPopup {

	private RelativeLayout firstItem;
	private RelativeLayout secondItem;
	private RelativeLayout thirdItem;
	private RelativeLayout fourthItem;
	private Button closeButton;
	private LinearLayout contentLayout;

	public GridItemPopup(Activity context, OnClickListener clickListener) {
		super(context, clickListener);
	}

	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.popup_window_search_filter_speaking_max, null);
		firstItem = (RelativeLayout) rootView.findViewById(R.id.vgp_q1);
		secondItem = (RelativeLayout) rootView.findViewById(R.id.vgp_q2);
		// Its top edge is the boundary that onTouch tests against.
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_popup_five_item);
		thirdItem = (RelativeLayout) rootView.findViewById(R.id.vgp_q3);
		fourthItem = (RelativeLayout) rootView.findViewById(R.id.vgp_q4);
		// The close button has no handling of its own; the shared listener decides what a click on
		// it does.
		closeButton = (Button) rootView.findViewById(R.id.cancel);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		firstItem.setOnClickListener(clickListener);
		secondItem.setOnClickListener(clickListener);
		thirdItem.setOnClickListener(clickListener);
		fourthItem.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Measured on each event, so the current layout position is always used.
		final int top = contentLayout.getTop();
		final int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// For example, with top 700, a release at y 650 dismisses, and y 700 or lower does
			// not. Taps beside the panel never dismiss.
			if (y < top) {
				dismiss();
			}
			break;
		}
		// Consumes all events.
		return true;
	}
}
