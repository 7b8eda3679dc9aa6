/*
 * Maps the four what codes sent by TeacherSearchCallback to calls on UserListView; any other code
 * throws ThreadDeath.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class TeacherSearchHandler extends Handler {

            final TeacherSearchPresenter presenter;

            TeacherSearchHandler(TeacherSearchPresenter presenter) {
                        this.presenter = presenter;
            }

            @Override
            public void handleMessage(Message message) {
                        switch (message.what) {
                                    case 1:
                                                // Sent on a transport failure; 2 below is sent for a
                                                // null reply.
                                                presenter.view.onNetworkUnavailable();
                                                break;
                                    case 2:
                                                presenter.view.onServerBusy();
                                                break;
                                    case 4: {
                                                // obj is the reply's userList and must be an
                                                // ArrayList or null.
                                                ArrayList eateries = (ArrayList) message.obj;
                                                presenter.view.showUsers(eateries);
                                                break;
                                    }
                                    case 8:
                                                // Sent for server code "-1".
                                                presenter.view.onRefresh4();
                                                break;
                                    default:
                                                throw new ThreadDeath();
                        }
            }
}
