package com.brariro.contract;

public interface CommentPresenter {

    /**
     * submitComment sends the registration code to the phone; replyComment checks the code.
     */
    void submitComment(String phone);
    void replyComment(String phone, String code);
}
