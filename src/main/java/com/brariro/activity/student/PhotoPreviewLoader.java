/*
 * Binds an image to each zoomable page of the home screen's photo viewer. Four fixed names map to
 * bundled drawables, and Glide loads every other bigImagePath.
 */
package com.brariro.activity.student;

import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brariro.R;
import com.brariro.adapter.ZoomImageBinder;
import com.brariro.bean.ZoomImageBean;

import uk.co.senab.photoview.PhotoView;

class PhotoPreviewLoader implements ZoomImageBinder {
    final StudentHomeActivity activity;

    PhotoPreviewLoader(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindPhoto(ViewGroup parent, int position, PhotoView imageView, ZoomImageBean data) {
        // Names are compared exactly, so a path that only resembles one of them goes to Glide. The
        // constant is on the left of equals, so a null bigImagePath reaches the Glide branch
        // instead of throwing here.
        if ("ic_default_album_one_tiger".equals(data.bigImagePath)) {
            imageView.setImageResource(R.drawable.bg_default_album_one_tiger);
        } else if ("ic_default_album_two_panda".equals(data.bigImagePath)) {
            imageView.setImageResource(R.drawable.bg_default_album_two_panda);
        } else if ("ic_default_album_three_penguin".equals(data.bigImagePath)) {
            imageView.setImageResource(R.drawable.bg_default_album_three_penguin);
        } else if ("ic_default_album_four_elephant".equals(data.bigImagePath)) {
            imageView.setImageResource(R.drawable.bg_default_album_four_elephant);
        } else {
            // Glide loads asynchronously, tied to this activity's lifecycle. It shows the
            // broken-image drawable on failure and crops the image to fill the view.
            Glide.with(this.activity)
                    .load(data.bigImagePath)
                    .error(R.drawable.ic_broken_image_big)
                    .centerCrop()
                    .into(imageView);
        }
    }
}
