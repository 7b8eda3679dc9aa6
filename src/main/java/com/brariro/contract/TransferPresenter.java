package com.brariro.contract;

public interface TransferPresenter {

    /**
     * Takes just the info id, unlike most presenters here, which also take a token.
     */
    void onTransferInfoClick(String infoId);
}
