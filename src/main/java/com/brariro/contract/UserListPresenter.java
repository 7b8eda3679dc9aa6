package com.brariro.contract;

public interface UserListPresenter {

    /**
     * Teachers near jinwei who are good at one microlecture (its weikeId).
     */
    void onUserAction(String jinwei, int pageNo, String weikeName);
}
