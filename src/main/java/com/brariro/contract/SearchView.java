package com.brariro.contract;

import com.brariro.base.BaseView;

public interface SearchView extends BaseView<SearchPresenter> {

    void showEmpty();
    /**
     * Loading is toggled by two separate calls rather than a boolean.
     */
    void showLoading();
    void hideLoading();
    void onClearSearch();
}
