package com.brariro.contract;

public interface ArticlePresenter {

    void loadArticleContent();
    void loadWeiKeList(String articleId);
    /**
     * Overloaded: one form takes an article id, the other user, type, page and token.
     */
    void loadWeiKeList(String userId, String type, int page, String token);
}
