package com.brariro.contract;

public interface PostPresenter {

    void onRefresh();
    void onFilterChanged(String filter);
    /**
     * imagePath is a String path, not a File; a token accompanies each submission.
     */
    void onPostSubmit(String content, String imagePath, String token);
}
