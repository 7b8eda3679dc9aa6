/*
 * A full-screen, focusable popup with a title, a subtitle and a progress bar, each updated in
 * place by its setter. The constructor inflates the views and configures the window, so the
 * setters work as soon as the popup is constructed.
 */
package com.brariro.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;

public class ProgressPopup extends PopupWindow {
	private View contentView;
	private ProgressBar progressBar;
	private TextView subtitleText;
	private TextView titleText;

	public ProgressPopup(Context context) {
		super(context);
		contentView = createView();
		setupWindow();
	}

	private View createView() {
		contentView = View.inflate(AndroidUtils.getAppContext(), R.layout.popup_window_download_new_version, null);
		titleText = (TextView) contentView.findViewById(R.id.text_title);
		subtitleText = (TextView) contentView.findViewById(R.id.text_subtitle);
		progressBar = (ProgressBar) contentView.findViewById(R.id.pb);
		return contentView;
	}

	private void setupWindow() {
		setContentView(contentView);
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		// Translucent dark grey backdrop: alpha 0xa4, which is 164 of 255, over 0x1c1c1c.
		setBackgroundDrawable(new ColorDrawable(0xa41c1c1c));
	}

	public void setProgress(int progress) {
		// progress is measured against the bar's max, which is 100 unless the layout sets another
		// value.
		progressBar.setProgress(progress);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setSubtitle(String subtitle) {
		subtitleText.setText(subtitle);
	}
}
