package com.brariro.contract;

public interface CommunityPresenter {

    void onRefresh();
    void onArticleClicked(String articleId);
    /**
     * onLoadMore takes no page argument; the page to fetch is not passed in.
     */
    void onLoadMore();
}
