/*
 * A dialog with close and confirm buttons and a text line the caller fills through setMessage;
 * both buttons report to the supplied listener. The integer mode is only stored and returned by
 * getMode. A touch released above or below the content band dismisses the dialog.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseDialog;
import com.brariro.utils.AndroidUtils;

public class MessageDialog extends BaseDialog {
	private Button closeButton;
	private Button confirmButton;
	private LinearLayout contentLayout;
	private TextView messageText;
	private int mode;
	
	public MessageDialog(Activity activity, android.view.View.OnClickListener listener, int mode) {
		super(activity, listener);
		this.mode = mode;
	}

	public void setMessage(String content) {
		// messageText is assigned in createView, so this call only works once the view exists.
		messageText.setText(content);
	}

	@Override
	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_delete_alert, null);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.contentlayout);
		confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
		messageText = (TextView) rootView.findViewById(R.id.text_message);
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
		int top = contentLayout.getTop();
		int height = contentLayout.getHeight();
		// For example, with top 200 and height 500, a release at y 100 or 750 closes the dialog
		// and one at y 450 does not.
		int y_point = (int)event.getY();
		// dismiss when the touch is released outside the content area
		if(event.getAction() == MotionEvent.ACTION_UP && (y_point < top || y_point > (top + height)))
			dismiss();
		// Returning true consumes every touch that reaches this listener, including releases
		// inside the content.
		return true;
	}
}
