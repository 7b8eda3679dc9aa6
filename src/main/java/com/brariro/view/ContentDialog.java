package com.brariro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brariro.R;

/** Untitled dialog on a transparent window that shows the given view. */
public class ContentDialog extends Dialog {

	public ContentDialog(Context context, View contentView) {
		super(context, R.style.CustomDialog);
		setContentView(contentView);
	}
}
