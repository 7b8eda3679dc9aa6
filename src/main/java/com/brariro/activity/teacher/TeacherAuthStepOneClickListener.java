/*
 * Handles taps in the photo-source dialog of the first authentication step. The dialog is closed
 * first. Then either the camera is launched through IntentUtils, or MultiPhotoSelectActivity is
 * opened with the photos already selected and the authentication flag set.
 */
package com.brariro.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brariro.R;
import com.brariro.activity.MultiPhotoSelectActivity;
import com.brariro.utils.IntentUtils;

class TeacherAuthStepOneClickListener implements View.OnClickListener {
  final TeacherAuthenticateStepOneActivity activity;

  TeacherAuthStepOneClickListener(TeacherAuthenticateStepOneActivity teacherAuthenticateStepOneActivity) {
    activity = teacherAuthenticateStepOneActivity;
  }

  @Override
  public void onClick(View v) {
    // Dismissed before the switch, so the dialog closes for every tap, including ids that match no
    // case below.
    activity.photoDialog.dismiss();
    switch (v.getId()) {
      case R.id.btn1: {//启动相机
        IntentUtils.takePhoto(activity);
        break;
      }
      case R.id.btn2: {//相册选择
        Bundle bundle = new Bundle();
        bundle.putSerializable("album_select_bundle", activity.selectedPhotos);
        bundle.putBoolean("authentication_multi_photo_select_flag", true);
        Intent intent = new Intent(activity, MultiPhotoSelectActivity.class);
        intent.putExtras(bundle);
        // The picker's result comes back to the activity tagged with request code 200.
        activity.startActivityForResult(intent, 200);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.empty_animation);
        break;
      }
    }
  }
}
