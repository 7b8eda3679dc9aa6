/*
 * On an album item tap, shows the zoom popup centred in the window, using headCircle as its anchor
 * view, and pages it to the tapped position.
 */
package com.brariro.activity.teacher;

import android.view.Gravity;
import android.view.View;

import com.brariro.view.ItemClickListener;

/**
 * 相册单击事件监听
 */
class TeacherHomeItemClickListener implements ItemClickListener {
  final TeacherHomeActivity activity;

  TeacherHomeItemClickListener(TeacherHomeActivity teacherHomeActivity) {
    activity = teacherHomeActivity;
  }

  @Override
  public void onItemClick(View v, int position) {
    activity.zoomPopup.showAtLocation(activity.headCircle, Gravity.CENTER, 0, 0);
    activity.zoomPopup.showPage(position);
  }
}
