/*
 * Starts the voice animation on the ImageView it was built with whenever it receives a value,
 * whether the Boolean is true or false.
 */
package com.brariro.activity.teacher;

import android.widget.ImageView;

import rx.functions.Action1;

class TeacherHomeResultAction implements Action1<Boolean> {
  final TeacherHomeActivity activity;
  private final ImageView imageView;

  TeacherHomeResultAction(TeacherHomeActivity teacherHomeActivity, ImageView imageView) {
    activity = teacherHomeActivity;
    this.imageView = imageView;
  }

  @Override
  public void call(Boolean permissionGranted) {
    activity.startVoiceAnimation(imageView);
  }
}
