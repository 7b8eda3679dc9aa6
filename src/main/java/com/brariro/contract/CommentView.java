package com.brariro.contract;

import com.brariro.base.BaseView;

public interface CommentView extends BaseView<CommentPresenter> {

    /**
     * Neither method takes arguments, so the view must already hold what it clears.
     */
    void clearCommentInput();
    void hideReplyHint();
}
