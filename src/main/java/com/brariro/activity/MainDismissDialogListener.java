package com.brariro.activity;

import android.content.DialogInterface;

/**
 * "取消" of the update dialog: closes it and keeps the installed version.
 */
class MainDismissDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainDismissDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
