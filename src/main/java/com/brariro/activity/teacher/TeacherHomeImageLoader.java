/*
 * Binds one image into a zoom-viewer PhotoView. Four fixed bigImagePath keys select bundled
 * default album backgrounds, and any other value is loaded by Glide, center-cropped, with a
 * broken-image drawable on failure.
 */
package com.brariro.activity.teacher;

import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brariro.R;
import com.brariro.adapter.ZoomImageBinder;
import com.brariro.bean.ZoomImageBean;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片加载类
 */
class TeacherHomeImageLoader implements ZoomImageBinder {
  final TeacherHomeActivity activity;

  TeacherHomeImageLoader(TeacherHomeActivity teacherHomeActivity) {
    activity = teacherHomeActivity;
  }

  @Override
  public void bindPhoto(ViewGroup container, int position, PhotoView photoView, ZoomImageBean data) {
    String resourceType = data.bigImagePath;
    // Matching is exact; for example "ic_default_album_two_panda" shows bg_default_album_two_panda
    // with no network load.
    if ("ic_default_album_one_tiger".equals(resourceType)) {
      photoView.setImageResource(R.drawable.bg_default_album_one_tiger);
    } else if ("ic_default_album_two_panda".equals(resourceType)) {
      photoView.setImageResource(R.drawable.bg_default_album_two_panda);
    } else if ("ic_default_album_three_penguin".equals(resourceType)) {
      photoView.setImageResource(R.drawable.bg_default_album_three_penguin);
    } else if ("ic_default_album_four_elephant".equals(resourceType)) {
      photoView.setImageResource(R.drawable.bg_default_album_four_elephant);
    } else {
      // Glide.with(activity) ties the load to the activity's lifecycle.
      Glide.with(activity).load(data.bigImagePath)
              .error(R.drawable.ic_broken_image_big)
              .centerCrop()
              .into(photoView);
    }
  }
}
