/*
 * Surface callback whose only action is to start the renderer preview on every surfaceChanged,
 * including the first one Android reports after creation.
 */
package com.brariro.activity;

import android.view.SurfaceHolder;

/** 画面尺寸变化时通知视频通话组件 */
class VideoSurfaceCallback implements SurfaceHolder.Callback {
  final VideoCallActivity activity;

  VideoSurfaceCallback(VideoCallActivity activity) {
    this.activity = activity;
  }

  public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    activity.videoCallRenderer.startPreview();
  }

  public void surfaceCreated(SurfaceHolder holder) {
  }

  public void surfaceDestroyed(SurfaceHolder holder) {
  }
}
