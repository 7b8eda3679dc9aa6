/*
 * Runs on the UI thread when the voice call is accepted. It hides the answer controls, stops the
 * stream in soundStreamId if a sound pool exists, routes audio to the speakerphone, starts the
 * visible call timer and records NORMAL as the end reason.
 */
package com.brariro.activity;

import android.os.SystemClock;
import android.view.View;

import com.brariro.utils.AudioRouter;

/** 电话接通成功 */
class VoiceAnsweredTask implements Runnable {
  final VoiceCallStateListener owner;

  VoiceAnsweredTask(VoiceCallStateListener owner) {
    this.owner = owner;
  }

  public void run() {
    owner.activity.answeredLayout.setVisibility(View.GONE);
    if (owner.activity.soundPool != null) {
      owner.activity.soundPool.stop(owner.activity.soundStreamId);
    }
    AudioRouter.getInstance().enableSpeakerphone(owner.activity.audioManager);

    // 显示通话计时
    owner.activity.callTimer.setVisibility(View.VISIBLE);
    // A base of now makes the timer count up from zero at connection.
    owner.activity.callTimer.setBase(SystemClock.elapsedRealtime());
    // 计时开始
    owner.activity.callTimer.start();
    owner.activity.endReason = VoiceCallResult.NORMAL;
  }
}
