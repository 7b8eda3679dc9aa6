/*
 * Handles the two buttons of the album screen's photo-source popup. The popup is dismissed on
 * every click; btn2 then opens multi-photo selection and btn1 starts photo capture.
 */
package com.brariro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brariro.R;
import com.brariro.utils.IntentUtils;

class AlbumOptionsClickListener implements View.OnClickListener{
	
	final AlbumActivity activity;
	
	AlbumOptionsClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoSourcePopup.dismiss();
		switch(v.getId()){
		case R.id.btn2:
			Bundle bundle = new Bundle();
			// The current photoList travels as a Serializable extra, and the result comes back
			// tagged with request code 100.
			bundle.putSerializable("album_select_bundle", activity.photoList);
			Intent intent = new Intent(activity,MultiPhotoSelectActivity.class);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 100);
			activity.overridePendingTransition(R.anim.activity_right_in,R.anim.activity_right_out);
			break;
		case R.id.btn1:
			IntentUtils.takePhoto(activity);
			break;
		}
	}
}
