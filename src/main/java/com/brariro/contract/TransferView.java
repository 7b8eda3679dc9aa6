package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.TransferInfoBean;

public interface TransferView extends BaseView<TransferPresenter> {

    /**
     * Receives a whole TransferInfoBean, whose amounts mix float and String types.
     */
    void showTransferInfo(TransferInfoBean transferInfo);
}
