/*
 * A full-screen overlay that shows one line of text over a dark translucent backdrop. It has no
 * buttons and binds no listeners. setupWindow clears the root touch listener and onTouch returns
 * false, so nothing in this class dismisses it on touch.
 */
package com.brariro.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseDialog;
import com.brariro.utils.AndroidUtils;

public class TextPopup extends BaseDialog {
	private TextView messageText;

	public TextPopup(Context context) {
		super(context);
	}

	@Override
	protected void setupWindow() {
		setContentView(rootView);
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xa41c1c1c));
		rootView.setOnTouchListener(null);
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	@Override
	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_loading, null);
		messageText = (TextView) rootView.findViewById(R.id.text_popup_message);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
