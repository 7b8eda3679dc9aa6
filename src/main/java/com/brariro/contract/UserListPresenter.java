package com.brariro.contract;

public interface UserListPresenter {

    /**
     * page is an int counter; userId and token are passed on every call.
     */
    void loadUsers(String userId, int page, String token);
}
