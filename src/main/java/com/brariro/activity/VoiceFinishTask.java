/*
 * Posted 200 ms after VoiceEndTask; it saves the call record message, then finishes the voice call
 * activity.
 */
package com.brariro.activity;

/** 电话断了之后保存记录并关闭界面 */
class VoiceFinishTask implements Runnable {
  final VoiceEndTask task;

  VoiceFinishTask(VoiceEndTask task) {
    this.task = task;
  }

  public void run() {
    // 保存消息记录
    task.owner.activity.saveCallRecordMessage();
    // 关闭界面
    task.owner.activity.finish();
  }
}
