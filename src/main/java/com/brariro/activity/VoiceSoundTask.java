/*
 * Plays the sound at index through AudioRouter and stores the returned stream id, which
 * VoiceAnsweredTask later uses to stop it.
 */
package com.brariro.activity;

import com.brariro.utils.AudioRouter;

/** 播放通话提示音 */
class VoiceSoundTask implements Runnable {
  final VoiceCallActivity activity;
  private final int index;

  VoiceSoundTask(VoiceCallActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  public void run() {
    activity.soundStreamId =
        AudioRouter.getInstance().playInCall(activity.audioManager, activity.soundPool, index);
  }
}
