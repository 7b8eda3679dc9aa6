package com.brariro.contract;

public interface ArticlePresenter {

    /**
     * likeArticle loads the teacher's microlectures, loadArticle the bought one; submitArticle
     * removes the microlecture at that row.
     */
    void likeArticle(String userId);
    void loadArticle();
    void submitArticle(String userId, String token, int position, String weikeId);
}
