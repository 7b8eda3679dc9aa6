/*
 * Full-screen popup with two buttons for acting on one chat message. It keeps the message so the
 * click handler can fetch it through getMessage. The constructor inflates the view, sets up the
 * window and then binds the buttons, each step relying on fields set by the one before. The popup
 * is also the touch listener on its own root view and dismisses on releases outside the panel's
 * vertical span.
 */
package com.brariro.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.easemob.chat.EMMessage;
import com.brariro.R;
import com.brariro.utils.AndroidUtils;

public class MessageActionPopup2 extends PopupWindow implements
		OnTouchListener {

	private Button firstButton;
	private Button secondButton;
	private View rootView;
	private LinearLayout contentLayout;
	private OnClickListener clickListener;
	/**
	 * The chat message the actions apply to; it is stored as given and returned by getMessage.
	 */
	private EMMessage message;
	
	public MessageActionPopup2(Activity context, OnClickListener clickListener, EMMessage msg) {
		super(context);
		this.clickListener = clickListener;
		this.message = msg;
		rootView = createView();
		setupWindow();
		bindListeners();
	}

	private void bindListeners() {
		firstButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);
	}

	private View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.layout_msg_popup_2, null);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_msg_popup);
		secondButton = (Button) rootView.findViewById(R.id.btn_cancel);
		// firstButton holds R.id.btn_msg_action and secondButton holds R.id.btn_cancel; both go to
		// the same listener.
		firstButton = (Button) rootView.findViewById(R.id.btn_msg_action);
		return rootView;
	}

	private void setupWindow() {
		setContentView(rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimCenter);
		setBackgroundDrawable(new ColorDrawable(0xA41C1C1C));
		// Registered on the full-screen root, so a release anywhere on the overlay reaches
		// onTouch.
		rootView.setOnTouchListener(this);
	}

	public EMMessage getMessage() {
		return message;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		final int top = contentLayout.getTop();
		final int bottom = top + contentLayout.getHeight();
		final int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// For example, top 500 and height 200 give bottom 700: y 450 or 701 dismisses, while y
			// 600 does not.
			if (y < top || y > bottom) {
				dismiss();
			}
			break;
		}
		// Returning true consumes the event whether or not the popup closes.
		return true;
	}

}
