package com.brariro.contract;

public interface ContactsPresenter {

    /**
     * Deletion needs an int contact id plus both user ids and a token.
     */
    void onContactDeleted(int contactId, String userId, String friendId, String token);
    void loadContacts(String userId);
    void onRemark(String userNo, String remark);
}
