/*
 * Shows one loaded TransferInfoBean, or a request error, a busy server or a message.
 */
package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.TransferInfoBean;

public interface TransferView extends BaseView<TransferPresenter> {

    void showTransfer(TransferInfoBean transferInfo);
    void showRequestError();
    void showServerBusy();
    void showMessage(String msg);
}
