package com.brariro.contract;

public interface PostPresenter {

    /**
     * publishPost loads the allowed price range, saveDraft the teacher's price, uploadPost saves
     * a new price.
     */
    void publishPost();
    void saveDraft(String userIdStr);
    void uploadPost(String myServicePrice, String userIdStr, String token);
}
