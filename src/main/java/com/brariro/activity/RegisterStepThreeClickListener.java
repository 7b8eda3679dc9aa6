package com.brariro.activity;

import android.view.View;

import com.brariro.R;

class RegisterStepThreeClickListener implements View.OnClickListener {

	final RegisterStepThreeActivity activity;
	RegisterStepThreeClickListener(RegisterStepThreeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Any click closes the popup; only confirm goes on to submitRegistration.
		activity.panelPopup.dismiss();
		switch (v.getId()) {
		case R.id.close:
			activity.submitRegistration();
			break;
		}
	}
}
