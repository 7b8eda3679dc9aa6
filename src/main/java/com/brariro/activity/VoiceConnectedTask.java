/*
 * On connection it hides the cancel button and calling layout and shows the answered and in-call
 * layouts; VoiceAnsweredTask later hides the answered layout again.
 */
package com.brariro.activity;

import android.view.View;

/** 双方已经建立连接 */
class VoiceConnectedTask implements Runnable {
  final VoiceCallStateListener owner;

  VoiceConnectedTask(VoiceCallStateListener owner) {
    this.owner = owner;
  }

  public void run() {
    owner.activity.cancelButton.setVisibility(View.GONE);
    owner.activity.callingLayout.setVisibility(View.GONE);
    owner.activity.answeredLayout.setVisibility(View.VISIBLE);
    owner.activity.inCallLayout.setVisibility(View.VISIBLE);
  }
}
