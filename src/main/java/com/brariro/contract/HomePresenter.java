package com.brariro.contract;

public interface HomePresenter {

    void loadHome();
    /**
     * Teachers near location; userId is sent only when hasLogin is true.
     */
    void loadList(String location, int page, boolean hasLogin, String userId);
    void loadListByGender(String location, String sex, int page);
    void loadListByLocation(String location, int page);
}
