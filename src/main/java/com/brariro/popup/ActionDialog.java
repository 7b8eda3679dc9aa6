/*
 * A dialog with close and confirm buttons. Both buttons send clicks to the one listener given to
 * the constructor, so that listener has to tell them apart itself. The integer mode is stored
 * unchanged and only read back through getMode, and this class never branches on it. A touch
 * released above or below the content area dismisses the dialog.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brariro.R;
import com.brariro.base.BaseDialog;
import com.brariro.utils.AndroidUtils;

public class ActionDialog extends BaseDialog {
	private Button closeButton;
	private Button confirmButton;
	private LinearLayout contentLayout;
	private int mode;
	
	public ActionDialog(Activity activity, android.view.View.OnClickListener listener, int mode) {
		super(activity, listener);
		this.mode = mode;
	}

	@Override
	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_delete_contacts_alert, null);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.action_contentlayout);
		confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
		closeButton = (Button) rootView.findViewById(R.id.btn_close);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		closeButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
	}

	public int getMode() {
		return mode;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The release y is tested against the band from getTop() to getTop()+getHeight(). For
		// example, with top 400 and height 300, y from 400 to 700 keeps the dialog open, while y
		// 399 or 701 dismisses it. Returning true consumes every touch that reaches this listener.
		int top = contentLayout.getTop();
		int height = contentLayout.getHeight();
		int y_point = (int)event.getY();
		if(event.getAction() == MotionEvent.ACTION_UP && (y_point < top || y_point > (top + height)))
			dismiss();
		return true;
	}
}
