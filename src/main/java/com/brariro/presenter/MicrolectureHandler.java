/*
 * Maps what codes from the two microlecture callbacks to calls on MicrolectureListView. The page
 * request uses 512 on failure and 1024 on success, which appends. The type request uses 128 on
 * failure and 256 on success, which replaces. A null reply from either gives 2.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class MicrolectureHandler extends Handler {

            final MicrolecturePresenter presenter;

            MicrolectureHandler(MicrolecturePresenter presenter) {
                        this.presenter = presenter;
            }

            @Override
            public void handleMessage(Message message) {
                        switch (message.what) {
                                    case 2:
                                                presenter.view.showServerBusy();
                                                break;
                                    case 512:
                                                presenter.view.onLoadMore();
                                                break;
                                    case 1024: {
                                                // obj is the reply's weikeList; the callbacks set
                                                // it, and it must be an ArrayList or null for this
                                                // cast.
                                                ArrayList microlectures = (ArrayList) message.obj;
                                                presenter.view.appendMicrolectures(microlectures);
                                                break;
                                    }
                                    case 256: {
                                                ArrayList microlectures = (ArrayList) message.obj;
                                                // Same cast as for 1024, but the list replaces what
                                                // is shown rather than being added to it.
                                                presenter.view.showMicrolectures(microlectures);
                                                break;
                                    }
                                    case 128:
                                                presenter.view.onRefresh2();
                                                break;
                                    default:
                                                // Codes outside 2, 128, 256, 512 and 1024 throw
                                                // ThreadDeath.
                                                throw new ThreadDeath();
                        }
            }
}
