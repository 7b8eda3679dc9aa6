package com.brariro.contract;

public interface PaymentPresenter {

    /**
     * Adds friendId to the user's blacklist; position is the conversation row.
     */
    void submitPayment(String userIdStr, int position, String friendId, String token);
}
