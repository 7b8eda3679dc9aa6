/*
 * Swaps the header views on scroll: at a vertical offset of 0 headImage shows and avatarBig hides,
 * and any other offset, negative ones included, reverses them.
 */
package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.view.OnPageScrollListener;

/**
 * 滚动位置监听类
 */
class TeacherHomeScrollPositionListener implements OnPageScrollListener {
  final TeacherHomeActivity activity;

  TeacherHomeScrollPositionListener(TeacherHomeActivity teacherHomeActivity) {
    activity = teacherHomeActivity;
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    if (t == 0) {
      activity.headImage.setVisibility(View.VISIBLE);
      activity.avatarBig.setVisibility(View.GONE);
    } else {
      activity.headImage.setVisibility(View.GONE);
      activity.avatarBig.setVisibility(View.VISIBLE);
    }
  }
}
