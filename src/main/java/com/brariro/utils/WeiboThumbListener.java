/*
 * Image-load callback that sets a loaded bitmap as the thumbnail of the Weibo WebpageObject given
 * at construction. Only a completed load changes that object; the start, failure and cancel
 * callbacks do nothing, so any thumbnail set earlier stays in place.
 */
package com.brariro.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.WebpageObject;

class WeiboThumbListener implements ImageLoadingListener {
    final ShareHelper shareHelper;
    private final WebpageObject webpageObject;

    WeiboThumbListener(ShareHelper shareHelper, WebpageObject webpageObject) {
        this.shareHelper = shareHelper;
        this.webpageObject = webpageObject;
    }

    @Override
    public void onLoadingStarted(String s, View view) {}

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {}

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The loader passes the bitmap for the URI in s, and it becomes the card's thumbnail.
        this.webpageObject.setThumbImage(bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {}
}
