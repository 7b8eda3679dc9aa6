package com.brariro.contract;

import com.brariro.base.BaseView;

public interface PostView extends BaseView<PostPresenter> {

    void showPostCount(int count);
    /**
     * progress is reported against max; for example, 3 of 10 is thirty percent.
     */
    void updateProgress(int progress, int max);

    void showEmpty();
    void showPublishProgress();
    void hidePublishProgress();
    void hideDraft();
}
