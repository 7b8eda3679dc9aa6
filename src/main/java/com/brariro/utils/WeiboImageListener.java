/*
 * Image-load callback that stores a loaded bitmap into the Weibo ImageObject given at
 * construction. Only a completed load changes that object; the start, failure and cancel callbacks
 * do nothing, so any image set earlier stays in place.
 */
package com.brariro.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;

class WeiboImageListener implements ImageLoadingListener {
    final ShareHelper shareHelper;
    private final ImageObject imageObject;

    WeiboImageListener(ShareHelper shareHelper, ImageObject imageObject) {
        this.shareHelper = shareHelper;
        this.imageObject = imageObject;
    }

    @Override
    public void onLoadingStarted(String s, View view) {}

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {}

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The loader passes the bitmap for the URI in s, and it becomes the object's image.
        this.imageObject.setImageObject(bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {}
}
