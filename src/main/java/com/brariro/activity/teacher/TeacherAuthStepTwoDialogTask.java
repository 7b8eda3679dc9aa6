/*
 * Compresses the activity's selected photos and stores the resulting files in photoFiles,
 * replacing any earlier result.
 */
package com.brariro.activity.teacher;

class TeacherAuthStepTwoDialogTask implements Runnable {
  final TeacherAuthenticateStepTwoActivity activity;

  TeacherAuthStepTwoDialogTask(TeacherAuthenticateStepTwoActivity teacherAuthenticateStepTwoActivity) {
    activity = teacherAuthenticateStepTwoActivity;
  }

  @Override
  public void run() {
    activity.photoFiles = activity.compressPhotos(activity.selectedPhotos);
  }
}
