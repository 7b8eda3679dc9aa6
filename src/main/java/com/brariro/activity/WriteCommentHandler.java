/*
 * Shows the comment screen's outcomes by message code. Codes 1 and 2 toast the network or busy
 * text, and code 4 opens the login popup. Code 8 toasts the String in obj, which
 * CommentResultCallback fills with the server message.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.ToastUtils;

class WriteCommentHandler extends Handler {
  final WriteArticleCommentActivity activity;

  WriteCommentHandler(WriteArticleCommentActivity activity) {
    this.activity = activity;
  }

  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:// 网络连接不可用
        ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
        break;
      case 2:// 系统繁忙
        ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
        break;
      case 4:// 提示登录
        activity.showPopup();
        break;
      case 8:
        String flag = (String) msg.obj;
        ToastUtils.showToast(activity, flag);
        break;
      default:
        break;
    }
  }
}
