/*
 * Inflates the blacklist confirmation as a dialog, binds both buttons to the caller's listener and
 * dismisses when a touch is released above or below the content. Two constructors exist: the short
 * one leaves mode at 0 and label null, the long one stores both for the listener to read back.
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
 * Asks whether to put a user on the blacklist. Confirm (bt_sure) and cancel (bt_cancel) share the
 * caller's click listener; the conversation list also keeps the row and the user id here.
 */
public class ChatMenuPopup extends BaseDialog {

	private LinearLayout contentLayout;
	private Button cancelButton;
	private Button confirmButton;
	/**
	 * Only stored and returned; nothing in this class reads them.
	 */
	private int mode;
	private String label;

	public ChatMenuPopup(Activity context, OnClickListener clickListener) {
		super(context, clickListener);
	}

	public ChatMenuPopup(Activity context, OnClickListener clickListener, int mode, String label) {
		super(context, clickListener);
		this.mode = mode;
		this.label = label;
	}

	@Override
	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.popup_window_add_blacklist_inform, null);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_add_blacklist_inform);
		confirmButton = (Button) rootView.findViewById(R.id.bt_sure);
		cancelButton = (Button) rootView.findViewById(R.id.bt_cancel);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
	}

	public int getMode() {
		return mode;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		final int top = contentLayout.getTop();
		// Example: top 500, height 300, so bottom 800; a release at y 850 dismisses, one at 600
		// does not.
		final int bottom = top + contentLayout.getHeight();
		final int y = (int) ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_UP && (y < top || y > bottom)) {
			dismiss();
		}
		// Returns true for every event, consuming touches inside the content as well.
		return true;
	}
}
