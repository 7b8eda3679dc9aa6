package com.brariro.contract;

public interface CommunityPresenter {

    /**
     * Loads the article types into the cache only.
     */
    void loadArticles();
    /**
     * Loads the articles of one sub type ("1" to "6").
     */
    void onArticleClicked(String subType);
    void refreshArticles();
}
