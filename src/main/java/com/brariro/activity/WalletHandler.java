/*
 * Shows wallet screen outcomes by message code. Code 1 parses the balance string and shows it
 * after a yen sign, code 2 toasts the busy text, codes 4 and 8 toast the network text, and code 16
 * opens the activity's action popup.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.brariro.utils.PresenterFactory;
import com.brariro.utils.ToastUtils;

class WalletHandler extends Handler {
  final WalletActivity activity;

  WalletHandler(WalletActivity activity) {
    this.activity = activity;
  }

  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        double balance = PresenterFactory.parseBalance((String) msg.obj);
        activity.balanceText.setText("￥ " + balance);
        break;
      case 2:
        ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
        break;
      case 4:
      case 8:
        ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
        break;
      case 16:
        activity.showActionPopup();
        break;
      default:
        break;
    }
  }
}
