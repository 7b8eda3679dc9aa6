/*
 * Turns the wallet balance reply into handler messages. Code "1" sends the balance string as what
 * 1, and a null reply sends what 2. A network error sends what 4, code "-5" sends what 16, and any
 * other code sends what 8.
 */
package com.brariro.activity;

import android.os.Message;

import com.brariro.net.GetBalanceStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class WalletBalanceCallback extends OkHttpClientUtils.ResultCallback<GetBalanceStateBean> {
  final WalletActivity activity;

  WalletBalanceCallback(WalletActivity activity) {
    this.activity = activity;
  }

  public void onError(Request request, Exception e) {
    e.printStackTrace();
    activity.handler.sendEmptyMessageDelayed(4, 150);
  }

  public void onResponse(GetBalanceStateBean response) {
    handleBalance(response);
  }

  public void handleBalance(GetBalanceStateBean response) {
    if (response == null) {
      activity.handler.sendEmptyMessageDelayed(2, 150);
    } else if ("1".equals(response.code)) {
      // Success is sent at once, while every other outcome is delayed by 150 ms.
      Message msg = activity.handler.obtainMessage();
      msg.what = 1;
      msg.obj = response.balance;
      activity.handler.sendMessage(msg);
    } else if ("-5".equals(response.code)) {
      activity.handler.sendEmptyMessageDelayed(16, 150);
    } else {
      activity.handler.sendEmptyMessageDelayed(8, 150);
    }
  }
}
