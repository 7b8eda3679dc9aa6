/*
 * Saves the call record before finishing the video call activity, in that order.
 */
package com.brariro.activity;

/** 视频通话结束后保存记录并关闭界面 */
class VideoCallFinishTask implements Runnable {
  final VideoCallEndTask task;

  VideoCallFinishTask(VideoCallEndTask task) {
    this.task = task;
  }

  public void run() {
    task.owner.activity.saveCallRecord();
    task.owner.activity.finish();
  }
}
