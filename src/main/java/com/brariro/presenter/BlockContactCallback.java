/*
 * Turns the reply to a block-contact request into a message for the presenter's handler, so that
 * the view is updated on the handler's thread rather than on the thread that delivered the reply.
 * Every outcome is posted with a 150 ms delay, whether it fails or succeeds. The what codes 1, 2,
 * 4, 8 and 16 must match the cases in BlockContactHandler, which calls onRetry before each one.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class BlockContactCallback extends OkHttpClientUtils.ResultCallback<GetOperationStateBean> {

            final BlockContactPresenter presenter;
            /**
             * Row index kept only so the success message can carry it back in arg1; it is never
             * sent to the server.
             */
            private final int position;
            private final String friendId;

            BlockContactCallback(BlockContactPresenter presenter, int position, String friendId) {
                        this.presenter = presenter;
                        this.position = position;
                        this.friendId = friendId;
            }

            @Override
            public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // A transport failure becomes what 1, which the handler shows as a network
                        // error.
                        presenter.handler.sendEmptyMessageDelayed(1, 150);
            }

            @Override
            public void onResponse(GetOperationStateBean bean) {
                        handleResult(bean);
            }

            public void handleResult(GetOperationStateBean bean) {
                        if (bean == null) {
                                    // A null bean becomes what 2, the server-busy case.
                                    presenter.handler.sendEmptyMessageDelayed(2, 150);
                        } else {
                                    // Code "1" posts what 4 with position in arg1 and friendId in
                                    // obj. For a call made with position 3 and friendId "a", the
                                    // handler receives arg1 3 and obj "a" and passes both to
                                    // showPaymentError.
                                    if ("1".equals(bean.code)) {
                                                Message message = presenter.handler.obtainMessage();
                                                message.what = 4;
                                                message.arg1 = position;
                                                message.obj = friendId;
                                                presenter.handler.sendMessageDelayed(message, 150);

                                    } else if ("-5".equals(bean.code)) {
                                                // Code "-5" posts what 8, which makes the handler
                                                // call onRefresh.
                                                presenter.handler.sendEmptyMessageDelayed(8, 150);
                                    } else {
                                                // Any other code, including a null code, posts what
                                                // 16 with the server's msg text for showMessage.
                                                Message message = presenter.handler.obtainMessage();
                                                message.what = 16;
                                                message.obj = bean.msg;
                                                presenter.handler.sendMessageDelayed(message, 150);
                                    }

                        }
            }
}
