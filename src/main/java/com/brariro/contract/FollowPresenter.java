package com.brariro.contract;

public interface FollowPresenter {

    /**
     * Partners near jinwei of one sex ("男" or other); the list appends.
     */
    void onFollowResult(String jinwei, int pageNo, String sexName);
    /**
     * All partners near jinwei; userId is sent only when follow is true.
     */
    void onFollowStateChanged(String jinwei, int pageNo, boolean follow, String userId);
}
