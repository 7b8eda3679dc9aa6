package com.brariro.contract;

public interface HomePresenter {

    void refreshData();
    void onSearchChanged(String keyword, int page);
    /**
     * Only loadMoreData carries userId and token; the other loaders pass just a page.
     */
    void loadMoreData(String userId, int page, boolean refresh, String token);
    void onFilterByRole(String role, String city, int page);
}
