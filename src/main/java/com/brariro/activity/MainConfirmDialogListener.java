package com.brariro.activity;

import android.content.DialogInterface;

/**
 * "确定" of the update dialog: shows the progress popup and starts the download.
 */
class MainConfirmDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainConfirmDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showDownloadProgress();
	}
}
