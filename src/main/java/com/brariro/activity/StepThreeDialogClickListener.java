/*
 * Handles clicks in step three's bind popup. Every click dismisses the popup, and only the close
 * button then opens the login screen and finishes step three.
 */
package com.brariro.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class StepThreeDialogClickListener implements OnClickListener {

	ChangeBindTelStepThreeActivity activity;

	StepThreeDialogClickListener(ChangeBindTelStepThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bindPopup.dismiss();
		switch (v.getId()) {
		case R.id.close:
			IntentUtils.startActivity(activity, LoginActivity.class);
			activity.finish();
			break;
		default:
			break;
		}
	}

}
