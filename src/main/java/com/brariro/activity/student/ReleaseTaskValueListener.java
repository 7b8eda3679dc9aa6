/*
 * Relays paging and category picks from the release page's category list: a page request stores
 * the index and asks the presenter for that page, and a pick closes categoryPopup and records the
 * category and course link.
 */
package com.brariro.activity.student;

import com.brariro.adapter2.MicrolectureLoadMoreListener;

class ReleaseTaskValueListener implements MicrolectureLoadMoreListener {
    
    private final StudentReleaseTaskActivity activity;
    
    ReleaseTaskValueListener(StudentReleaseTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageRequested(int pageIndex) {
        activity.pageIndex = pageIndex;
        activity.presenter.onOrderStatus(activity.pageIndex);
    }
    
    @Override
    public void onItemSelected(String category, String courseLink) {
        // categoryPopup is nulled after the first pick, so repeated callbacks are ignored.
        if (null != activity.categoryPopup) {
            activity.categoryPopup.dismiss();
            activity.categoryPopup = null;
            activity.categoryView.setText(category);
            activity.courseLink = courseLink;
        }
    }
}
