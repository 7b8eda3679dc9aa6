/*
 * Sends the request that puts a friend on the user's blocked list and routes the reply back to the
 * view through a Handler. The request carries a BlockContactCallback that holds this presenter.
 * The reply returns as a message to the handler field, which calls the view.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.PaymentPresenter;
import com.brariro.contract.PaymentView;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP中的Presenter，主要用来作为view和model的协调人
 */
public class BlockContactPresenter implements PaymentPresenter {

            /**
             * Built by the field initializer before the constructor body runs, so it exists before
             * setPresenter is called. The no-argument Handler constructor binds it to the
             * constructing thread's Looper, so the presenter must be created on a thread that has
             * one.
             */
            @SuppressLint("HandlerLeak")
            Handler handler = new BlockContactHandler(this);
            PaymentView view;

            public BlockContactPresenter(PaymentView view) {
                this.view = PresenterFactory.checkNotNull(view);
                this.view.setPresenter(this);
            }

            /**
             * 加入黑名单
             *
             * @param userIdStr     用户id
             * @param position     位置
             * @param friendId     好友id
             * @param token        令牌
             */
            @Override
            public void submitPayment(String userIdStr, int position, String friendId, String token) {

                        // The progress state is shown before posting; every reply message later
                        // reaches the view's onRetry first.
                        view.showPaymentProgress();
                        List<RequestParam> paramList = new ArrayList<>();

                        paramList.add(new RequestParam("friendId", friendId));//朋友id
                        paramList.add(new RequestParam("userIdStr", userIdStr));//用户id
                        paramList.add(new RequestParam("token", token));//令牌
                        // position is not part of the request; it travels only inside the callback
                        // and returns in the success message.
                        OkHttpClientUtils.post("http://203.0.113.10:8282/app/contacts/addToBlockedList.do", paramList, new BlockContactCallback(this, position, friendId));
            }
}
