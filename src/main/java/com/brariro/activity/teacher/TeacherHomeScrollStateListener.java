/*
 * Swaps the header views around a panel scroll. When scrolling starts, avatarBig replaces
 * headImage and scrollView's top is logged; when it ends, headImage returns wherever the scroll
 * stopped.
 */
package com.brariro.activity.teacher;

import android.view.View;

import com.brariro.utils.LogUtils;
import com.brariro.view.OnPanelSwitchListener;

/**
 * 滚动状态监听类
 */
class TeacherHomeScrollStateListener implements OnPanelSwitchListener {
  final TeacherHomeActivity activity;

  TeacherHomeScrollStateListener(TeacherHomeActivity teacherHomeActivity) {
    activity = teacherHomeActivity;
  }

  @Override
  public void onScrollStart() {
    LogUtils.log("开始...top=" + activity.scrollView.getTop());
    activity.headImage.setVisibility(View.GONE);
    activity.avatarBig.setVisibility(View.VISIBLE);
  }

  @Override
  public void onScrollEnd() {
    activity.headImage.setVisibility(View.VISIBLE);
    activity.avatarBig.setVisibility(View.GONE);
  }
}
