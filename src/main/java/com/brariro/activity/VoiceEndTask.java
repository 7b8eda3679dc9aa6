/*
 * Runs after a voice call disconnects. It stops the call timer and keeps its displayed text as
 * callDuration. It then picks a VoiceCallResult from the SDK error and the activity's isAnswered
 * and isIncomingCall flags. Finally it posts VoiceFinishTask after 200 ms to save the record
 * message and close the screen.
 */
package com.brariro.activity;

import com.easemob.chat.EMCallStateChangeListener;

/** 电话断了 */
class VoiceEndTask implements Runnable {
  final VoiceCallStateListener owner;
  private final EMCallStateChangeListener.CallError callError;

  VoiceEndTask(VoiceCallStateListener owner, EMCallStateChangeListener.CallError callError) {
    this.owner = owner;
    this.callError = callError;
  }

  public void run() {
    owner.activity.callTimer.stop();
    // The timer is read after stop, so the stored text is the final shown duration.
    owner.activity.callDuration = owner.activity.callTimer.getText().toString();

    if (callError == EMCallStateChangeListener.CallError.REJECTED) {// 拒绝
      owner.activity.endReason = VoiceCallResult.BEREFUSE;
    } else if (callError == EMCallStateChangeListener.CallError.ERROR_TRANSPORT) {
      // 传输错误时保留原结束原因
    } else if (callError == EMCallStateChangeListener.CallError.ERROR_INAVAILABLE) {// 对方不在线
      owner.activity.endReason = VoiceCallResult.OFFLINE;
    } else if (callError == EMCallStateChangeListener.CallError.ERROR_BUSY) {// 对方正在通话中
      owner.activity.endReason = VoiceCallResult.BUSY;
    } else if (callError == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {// 对方未响应
      owner.activity.endReason = VoiceCallResult.NORESPONSE;
    } else {
      // With no mapped error, an answered call ends NORMAL and an unanswered one is split by call
      // direction.
      if (owner.activity.isAnswered) {
        owner.activity.endReason = VoiceCallResult.NORMAL;//接听后挂断
      } else {
        if (owner.activity.isIncomingCall) {
          owner.activity.endReason = VoiceCallResult.UNANSWERED;//接收方未接听
        } else {
          // VoiceAnsweredTask sets NORMAL on accept, so an outgoing call that reached ACCEPTED
          // keeps it even when isAnswered is false; any other value becomes CANCEL.
          if (owner.activity.endReason != VoiceCallResult.NORMAL) {
            owner.activity.endReason = VoiceCallResult.CANCEL;//拨出方未接听
          }
        }
      }
    }
    scheduleFinish();
  }

  private void scheduleFinish() {
    owner.activity.handler.postDelayed(new VoiceFinishTask(this), 200);
  }
}
