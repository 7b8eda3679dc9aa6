/*
 * Handler tied to a VoiceCallActivity; handleMessage takes no action for any message.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

class VoiceCallHandler extends Handler {
  final VoiceCallActivity activity;

  VoiceCallHandler(VoiceCallActivity activity) {
    this.activity = activity;
  }

  public void handleMessage(Message msg) {
  }
}
