/*
 * Stops the voice animation on the ImageView it was built with, the counterpart to
 * TeacherHomeResultAction, which starts it.
 */
package com.brariro.activity.teacher;

import android.widget.ImageView;

import rx.functions.Action0;

class TeacherHomeShowImageAction implements Action0 {
  final TeacherHomeActivity activity;
  private final ImageView imageView;

  TeacherHomeShowImageAction(TeacherHomeActivity teacherHomeActivity, ImageView imageView) {
    activity = teacherHomeActivity;
    this.imageView = imageView;
  }

  @Override
  public void call() {
    activity.stopVoiceAnimation(imageView);
  }
}
