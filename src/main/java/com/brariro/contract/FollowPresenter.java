package com.brariro.contract;

public interface FollowPresenter {

    void loadFollowers(String userId, int page, String token);
    /**
     * This overload adds a refresh flag; the three-argument form leaves that choice open.
     */
    void loadFollowers(String userId, int page, boolean refresh, String token);
}
