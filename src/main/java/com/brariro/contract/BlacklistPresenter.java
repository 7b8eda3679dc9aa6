package com.brariro.contract;

public interface BlacklistPresenter {

    /**
     * blockUser loads the user's blacklist; reportUser removes the friend at that row from it.
     */
    void blockUser(String userId, String token);
    void reportUser(String userId, String token, int index, String friendId);
}
