/*
 * Maps what codes to calls on FollowView. PartnerCallback sends 4, 16, 32 and 64. There is no
 * default case, so a code outside the seven listed is ignored rather than thrown.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class PartnerHandler extends Handler {

            final PartnerPresenter presenter;

            PartnerHandler(PartnerPresenter presenter) {
                        this.presenter = presenter;
            }

            @Override
            public void handleMessage(Message message) {
                        switch (message.what) {
                                    case 2:
                                                presenter.view.onLoadMore();
                                                break;
                                    case 4:
                                                presenter.view.hideStatus();
                                                break;
                                    case 16:
                                                presenter.view.hideEmpty();
                                                break;
                                    case 1:
                                                presenter.view.showEmpty();
                                                break;
                                    case 8: {
                                                // obj must be an ArrayList or null. Code 8 appends
                                                // to the shown followers, while 32 replaces them.
                                                ArrayList eateries = (ArrayList) message.obj;
                                                presenter.view.appendFollowers(eateries);
                                                break;
                                    }
                                    case 32: {
                                                ArrayList eateries = (ArrayList) message.obj;
                                                presenter.view.showFollowers(eateries);
                                                break;
                                    }
                                    case 64:
                                                // PartnerCallback sends 64 on a transport failure.
                                                presenter.view.showAllCache();
                                                break;
                        }
            }
}
