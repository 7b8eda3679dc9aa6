package com.brariro.activity.student;

import android.view.ViewGroup;

import com.bumptech.glide.Glide;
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
        if ("ic_default_album_one_tiger".equals(data.bigImagePath)) {
            imageView.setImageResource(2130837708);
        } else if ("ic_default_album_two_panda".equals(data.bigImagePath)) {
            imageView.setImageResource(2130837708);
        } else if ("ic_default_album_three_penguin".equals(data.bigImagePath)) {
            imageView.setImageResource(2130837708);
        } else if ("ic_default_album_four_elephant".equals(data.bigImagePath)) {
            imageView.setImageResource(2130837708);
        } else {
            Glide.with(this.activity)
                    .load(data.bigImagePath)
                    .error(2130837823)
                    .centerCrop()
                    .into(imageView);
        }
    }
}
