package com.brariro.activity.student;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Once the avatar has loaded, the header blur waits for its first draw.
 */
class AvatarLoadingListener extends SimpleImageLoadingListener {

    final StudentHomeActivity activity;

    AvatarLoadingListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.addAvatarPreDrawListener();
    }
}
