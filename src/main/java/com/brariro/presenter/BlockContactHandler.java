/*
 * Maps each what code sent by BlockContactCallback to one call on the presenter's view, on the
 * thread whose Looper the handler is bound to. onRetry is called first for every message, so it
 * runs even when the code then throws.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

class BlockContactHandler extends Handler {

            final BlockContactPresenter presenter;

            BlockContactHandler(BlockContactPresenter presenter) {
                        this.presenter = presenter;
            }

            @Override
            public void handleMessage(Message message) {
                        // Runs before the switch, so the view gets onRetry for every outcome,
                        // including an unknown code.
                        presenter.view.onRetry();
                        switch (message.what) {
                                    case 1:
                                                presenter.view.showNetworkError();
                                                break;
                                    case 2:
                                                presenter.view.showServerBusy();
                                                break;
                                    case 4: {
                                                // arg1 carries the list position and obj the friend
                                                // id; BlockContactCallback sets both for server code
                                                // "1".
                                                int position = (int) message.arg1;
                                                String friendId = (String) message.obj;
                                                presenter.view.showPaymentError(position, friendId);
                                                break;
                                    }
                                    case 8:
                                                presenter.view.onRefresh();
                                                break;
                                    case 16: {
                                                // obj is the server's msg text, so it must be a
                                                // String or null for this cast to succeed.
                                                String msg = (String) message.obj;
                                                presenter.view.showMessage(msg);
                                                break;
                                    }
                                    default:
                                                // Any what outside 1, 2, 4, 8 and 16 throws
                                                // ThreadDeath on the handler's thread, after onRetry
                                                // has already run.
                                                throw new ThreadDeath();
                        }
            }
}
