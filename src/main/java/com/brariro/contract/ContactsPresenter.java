package com.brariro.contract;

public interface ContactsPresenter {

    /**
     * Loads one user's details (the customer-service contact, "1").
     */
    void loadContacts(String userId);
    /**
     * Loads the user's contact list.
     */
    void searchContacts(String userId, String token);
    /**
     * Removes friendId from the user's contacts; position is the contact's row.
     */
    void onContactDeleted(int position, String userId, String friendId, String token);
}
