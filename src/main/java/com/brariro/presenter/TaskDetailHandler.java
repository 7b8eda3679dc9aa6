/*
 * Maps what codes from the three TaskDetailPresenter callbacks to calls on RegisterView. Codes 1
 * and 2 can come from any of them. Code 4 comes from the checkPhone and sendRegisterCode replies,
 * and 8 and 16 come from the register reply.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

import com.brariro.bean.UserInfoBean;

class TaskDetailHandler extends Handler {

            final TaskDetailPresenter presenter;

            TaskDetailHandler(TaskDetailPresenter presenter) {
                        this.presenter = presenter;
            }

            @Override
            public void handleMessage(Message message) {
                        switch (message.what) {
                                    case 1:
                                                presenter.view.showNetworkError();
                                                break;
                                    case 2:
                                                presenter.view.showBusyError();
                                                break;
                                    case 16:
                                                presenter.view.onRefresh();
                                                break;
                                    case 4: {
                                                // Both detail callbacks put their bean's user here,
                                                // so each must be a UserInfoBean or null.
                                                UserInfoBean user = (UserInfoBean) message.obj;
                                                presenter.view.showUserInfo(user);
                                                break;
                                    }
                                    case 8: {
                                                // obj is the oralIdentifyState value posted by
                                                // OralIdentifyCallback.
                                                String token = (String) message.obj;
                                                presenter.view.showOralIdentifyState(token);
                                                break;
                                    }
                                    default:
                                                // Any other code throws ThreadDeath on the handler's
                                                // thread.
                                                throw new ThreadDeath();
                        }
            }
}
