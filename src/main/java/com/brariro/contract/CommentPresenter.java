package com.brariro.contract;

public interface CommentPresenter {

    /**
     * Reply selection carries only a comment id; submission carries the content plus an article
     * id.
     */
    void onReplySelected(String commentId);
    void onCommentSubmit(String content, String articleId);
}
