/*
 * Receives voice call state changes from the SDK and forwards three of them to the UI thread as
 * tasks: CONNECTED, ACCEPTED, and DISCONNNECTED along with its error. CONNECTING is only logged,
 * and other states are ignored.
 */
package com.brariro.activity;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.easemob.chat.EMCallStateChangeListener.CallState;
import com.brariro.utils.LogUtils;

/** 语音通话状态监听 */
class VoiceCallStateListener implements EMCallStateChangeListener {
  final VoiceCallActivity activity;

  VoiceCallStateListener(VoiceCallActivity activity) {
    this.activity = activity;
  }

  public void onCallStateChanged(CallState callState, CallError error) {
    switch (callState) {
      case CONNECTING: // 正在连接对方
        LogUtils.log("正在连接对方");
        break;
      case CONNECTED: // 双方已经建立连接
        LogUtils.log("双方已经建立连接");
        activity.runOnUiThread(new VoiceConnectedTask(this));
        break;
      case ACCEPTED: // 电话接通成功
        LogUtils.log("电话接通成功");
        activity.runOnUiThread(new VoiceAnsweredTask(this));
        break;
      case DISCONNNECTED: // 电话断了
        // Only this case passes the error on; VoiceEndTask maps it to an end reason.
        activity.runOnUiThread(new VoiceEndTask(this, error));
        break;
      default:
        break;
    }
  }
}
