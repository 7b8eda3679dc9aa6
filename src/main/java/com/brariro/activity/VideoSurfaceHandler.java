/*
 * Drives the peer video surface. Creation and destruction switch the helper's render flag on and
 * off, and every size change resizes the helper's window. On the first change for an outgoing call
 * it places the video call to peerUserId and marks the call started, so later changes do not dial
 * again. If the service is not ready, it shows a toast and finishes.
 */
package com.brariro.activity;

import android.view.SurfaceHolder;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.brariro.utils.LogUtils;

/** 对方画面回调，呼出方在画面就绪后发起视频通话 */
class VideoSurfaceHandler implements SurfaceHolder.Callback {
  final VideoCallActivity activity;

  VideoSurfaceHandler(VideoCallActivity activity) {
    this.activity = activity;
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    LogUtils.log("对方画面发生改变");
    activity.videoCallHelper.onWindowResize(width, height, format);
    if (!activity.videoCallRenderer.isCallStarted() && !activity.isComingCall) {
      try {
        EMChatManager.getInstance().makeVideoCall(activity.peerUserId);
        // Set only after makeVideoCall returns, so a failed attempt leaves the flag false.
        activity.videoCallRenderer.setCallStarted(true);
      } catch (EMServiceNotReadyException e) {
        e.printStackTrace();
        Toast.makeText(activity, "服务未就绪，无法发起通话", Toast.LENGTH_SHORT).show();
        activity.finish();
      }

    }
  }
  public void surfaceCreated(SurfaceHolder holder) {
    holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
    activity.videoCallHelper.setRenderFlag(true);
  }
  public void surfaceDestroyed(SurfaceHolder holder) {
    activity.videoCallHelper.setRenderFlag(false);
  }

}
