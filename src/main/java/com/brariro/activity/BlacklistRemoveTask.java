/*
 * Runnable that removes one user name from the chat SDK's contact blacklist when run; an SDK
 * exception is printed and run then returns normally.
 */
package com.brariro.activity;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

/** 从黑名单中移除用户 */
class BlacklistRemoveTask implements Runnable {
  private final String userName;
  final BlacklistActivity activity;

  BlacklistRemoveTask(BlacklistActivity activity, String userName) {
    this.activity = activity;
    this.userName = userName;
  }

  public void run() {
    try {
      EMContactManager.getInstance().deleteUserFromBlackList(userName);
    } catch (EaseMobException e) {
      e.printStackTrace();
    }
  }
}
