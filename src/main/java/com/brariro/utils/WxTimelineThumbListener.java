/*
 * Image-load callback that writes a loaded bitmap into the thumbData of the WeChat message given
 * at construction, converted to bytes by PresenterFactory.bitmapToBytes with true as its second
 * argument. The start, failure and cancel callbacks do nothing, so thumbData keeps its earlier
 * value unless a load completes.
 */
package com.brariro.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

class WxTimelineThumbListener implements ImageLoadingListener {
    final ShareHelper shareHelper;
    private final WXMediaMessage message;

    WxTimelineThumbListener(ShareHelper shareHelper, WXMediaMessage message) {
        this.shareHelper = shareHelper;
        this.message = message;
    }

    @Override
    public void onLoadingStarted(String s, View view) {}

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {}

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Overwrites any thumbData already set on the message.
        this.message.thumbData = PresenterFactory.bitmapToBytes(bitmap, true);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {}
}
