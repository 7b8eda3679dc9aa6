/*
 * Turns numbered messages into calls on the payment view reached through the PaymentPresenter
 * field, on the thread the handler is bound to. Each message first closes both dialogs, then the
 * what code picks one view call, with a payload in obj for 4, 16, 64 and 32. Case 32 parses an
 * Alipay result string, and only status 9000 changes the view; other statuses are just logged.
 * There is no default case, so an unknown code only closes the dialogs.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brariro.bean.TransferInfoBean;
import com.brariro.pay.AlipayResultParser;
import com.brariro.utils.LogUtils;
import com.brariro.utils.PresenterFactory;

/**
 * The field named view holds the PaymentPresenter; view.view is that presenter's view.
 */
class PayHandler extends Handler {

            /**
             * Set once in the constructor; every case reads the view through it, so it must be
             * non-null before the first message arrives.
             */
            final PaymentPresenter view;

            PayHandler(PaymentPresenter presenter) {
                        this.view = presenter;
            }

            @Override
            public void handleMessage(Message message) {
                        // Both dialogs are dismissed for every message before the case, so each
                        // reply ends the progress state whatever its code.
                        view.view.dismissLoadingDialog();
                        view.view.dismissPayingDialog();
                        // Codes are compared one at a time as plain values, not combined as bit
                        // flags; 128 takes no payload and calls returnWithTransfer.
                        switch (message.what) {
                                    case 1:
                                                view.view.showNetworkError();
                                                break;
                                    case 2:
                                                view.view.showServerBusy();
                                                break;
                                    case 128: {
                                                view.view.returnWithTransfer();
                                                break;
                                    }
                                    case 4: {
                                                // obj must be a TransferInfoBean or null; any other
                                                // type throws ClassCastException here.
                                                TransferInfoBean transferInfo = (TransferInfoBean) message.obj;
                                                view.view.onTransferCreated(transferInfo);
                                                break;
                                    }
                                    case 8:
                                                view.view.showPasswordPopup();
                                                break;
                                    case 16: {
                                                // obj holds the text to show and must be a String or
                                                // null for the cast.
                                                String msg = (String) message.obj;
                                                view.view.showToast(msg);
                                                break;
                                    }
                                    case 64: {
                                                // obj must be a String. It is converted with
                                                // PresenterFactory.parseBalance before showAmount.
                                                double amount = PresenterFactory.parseBalance((String) message.obj);
                                                // Whatever parseBalance returns is passed to the
                                                // view unchanged.
                                                view.view.onBalanceChecked(amount);
                                                break;
                                    }
                                    case 32: {
                                                // obj is the raw result string from the payment
                                                // call; AlipayResultParser reads its resultStatus.
                                                String resultInfo = (String) message.obj;
                                                AlipayResultParser alipayResultParser = new AlipayResultParser(resultInfo);
                                                String resultStatus = alipayResultParser.getResultStatus();

                                                // 判断resultStatus 为9000则代表支付成功
                                                if (TextUtils.equals(resultStatus, "9000")) {
                                                            // Only status "9000" reaches the view.
                                                            // TextUtils.equals also accepts a null status, which
                                                            // falls through to the failure log.
                                                            view.view.returnWithTransferAlt();
                                                } else {
                                                            // "8000"代表支付结果确认中
                                                            if (TextUtils.equals(resultStatus, "8000")) {
                                                                        // Status "8000" only logs, so the view stays as it
                                                                        // was once the dialogs closed. For example, a result
                                                                        // with status "8000" dismisses both dialogs and
                                                                        // makes no other view call.
                                                                        LogUtils.log("支付结果确认中");
                                                            } else {
                                                                        // 其他值就可以判断为支付失败
                                                                        LogUtils.log("支付失败");
                                                            }
                                                }
                                                break;
                                    }
                        }
            }
}
