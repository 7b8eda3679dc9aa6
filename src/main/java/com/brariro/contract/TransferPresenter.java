package com.brariro.contract;

public interface TransferPresenter {

    /**
     * Loads one transfer (a tip) by its id.
     */
    void loadTransfer(String id);
}
