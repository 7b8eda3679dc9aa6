/*
 * Runs after a video call disconnects. It stops the call timer and keeps its displayed text as the
 * duration. It then picks a CallResult from the SDK error and the activity's answered and
 * isComingCall flags. Finally it posts VideoCallFinishTask after 200 ms to save the record and
 * close the screen.
 */
package com.brariro.activity;

import com.easemob.chat.EMCallStateChangeListener;

/** 视频通话断开后记录通话时长和结束原因 */
class VideoCallEndTask implements Runnable {
  final VideoCallStateListener owner;
  private final EMCallStateChangeListener.CallError callError;

  VideoCallEndTask(VideoCallStateListener owner, EMCallStateChangeListener.CallError callError) {
    this.owner = owner;
    this.callError = callError;
  }

  public void run() {
    owner.activity.timer.stop();
    // The timer is read after stop, so the stored text is the final shown duration, not a computed
    // number.
    owner.activity.durationText = owner.activity.timer.getText().toString();

    if (callError == EMCallStateChangeListener.CallError.REJECTED) {// 拒绝
      owner.activity.callState = CallResult.BEREFUSE;
    } else if (callError == EMCallStateChangeListener.CallError.ERROR_TRANSPORT) {
      // 传输错误时保留原结束原因
    } else if (callError == EMCallStateChangeListener.CallError.ERROR_INAVAILABLE) {// 对方不在线
      owner.activity.callState = CallResult.OFFLINE;
    } else if (callError == EMCallStateChangeListener.CallError.ERROR_BUSY) {// 对方正在通话中
      owner.activity.callState = CallResult.BUSY;
    } else if (callError == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {// 对方未响应
      owner.activity.callState = CallResult.NORESPONSE;
    } else {
      // With no mapped error, an answered call ends NORMAL and an unanswered one is split by call
      // direction.
      if (owner.activity.answered) {
        owner.activity.callState = CallResult.NORMAL;//接听后挂断
      } else {
        if (owner.activity.isComingCall) {
          owner.activity.callState = CallResult.UNANSWERED;//接收方未接听
        } else {
          // For an unanswered outgoing call, a callState already set to NORMAL is kept; any other
          // value becomes CANCEL.
          if (owner.activity.callState != CallResult.NORMAL) {
            owner.activity.callState = CallResult.CANCEL;//拨出方未接听
          }
        }
      }
    }
    scheduleFinish();
  }

  private void scheduleFinish() {
    owner.activity.callHandler.postDelayed(new VideoCallFinishTask(this), 200);
  }
}
