/*
 * On an item click, shows the image gallery popup centred over the avatar view, then turns it to
 * the clicked position so it opens on that picture.
 */
package com.brariro.activity.student;

import android.view.Gravity;
import android.view.View;

import com.brariro.view.ItemClickListener;

class HomePopupListener implements ItemClickListener {

    final StudentHomeActivity activity;

    HomePopupListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.imageGalleryPopup.showAtLocation(activity.avatarView, Gravity.CENTER, 0, 0);
        activity.imageGalleryPopup.showPage(position);
    }
}
