package com.brariro.contract;

public interface BlacklistPresenter {

    void onUnblockSelected(String userNo, String token);
    /**
     * Parameter order differs: token comes before page and keyword, unlike the other loaders.
     */
    void loadBlacklist(String userId, String token, int page, String keyword);
}
