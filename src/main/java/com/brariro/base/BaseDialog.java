package com.brariro.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** Same popup as BaseActionPopup, for the dialog-like popups. */
public abstract class BaseDialog extends BaseActionPopup {

	public BaseDialog(Context context) {
		super(context);
	}

	public BaseDialog(Activity activity, View.OnClickListener clickListener) {
		super(activity, clickListener);
	}
}
