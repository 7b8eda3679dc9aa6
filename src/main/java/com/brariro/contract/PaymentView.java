package com.brariro.contract;

import com.brariro.base.BaseView;

/**
 * The conversation list's blacklist action: progress popup, result per row, errors.
 */
public interface PaymentView extends BaseView<PaymentPresenter> {

    void showPaymentProgress();
    /**
     * The friend at row id was blacklisted.
     */
    void showPaymentError(int id, String userId);
    void onRetry();
    void showNetworkError();
    void showServerBusy();
    /**
     * The token expired.
     */
    void onRefresh();
    void showMessage(String msg);
}
