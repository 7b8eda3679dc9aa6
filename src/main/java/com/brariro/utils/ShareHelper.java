/*
 * Shares a community article to a WeChat chat, the WeChat timeline, QQ and Weibo. Each path builds
 * its payload from the article's title, description, link and picture; the picture URL is a fixed
 * resource base plus the formatted picture path, and a thumbnail comes from the locally cached
 * copy of that URL when present, otherwise from the app logo. The two WeChat methods send through
 * a static IWXAPI that getInstance creates along with the singleton, so getInstance must run
 * before either of them. The QQ and Weibo methods only return a Bundle or request for the caller
 * to send.
 */
package com.brariro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.brariro.R;
import com.brariro.bean.CommunityArticleInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享辅助类
 */
public class ShareHelper {
    private static ShareHelper instance;
    /**
     * Created once, inside getInstance, with the activity that is current at that moment; every
     * later share reuses it.
     */
    private static IWXAPI wxApi;

    /**
     * Returns the one shared instance, creating it and the WeChat API on the first call only;
     * later calls return the same object and leave wxApi untouched.
     */
    public synchronized static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                    wxApi = WXAPIFactory.createWXAPI(AndroidUtils.getCurrentActivity(), "YOUR_WX_APP_ID");
                }
            }
        }

        return instance;
    }

    /**
     * Builds the Weibo image from the locally cached article picture when one exists, otherwise
     * from the app logo. With a cached file, the bitmap is loaded before the object is returned.
     */
    private ImageObject buildImageObject(CommunityArticleInfoBean infoBean)
    {
        ImageObject imageObject = new ImageObject();
        String cachedImgPath = ImageCacheUtils.getCachedPath("http://203.0.113.10:8282/naicha/resource/" + PresenterFactory.formatPicturePath(infoBean.pic));
        if (cachedImgPath == null)
        {
            Bitmap thumb = BitmapFactory.decodeResource(AndroidUtils.getResources2(), R.mipmap.logo);
            imageObject.setImageObject(thumb);
        }
        else
        {
            // loadImageSync decodes the cached file on the calling thread before returning.
            imageObject.setImageObject(ImageLoader.getInstance().loadImageSync("file://" + cachedImgPath));
        }

        return imageObject;
    }

    /**
     * Builds the Weibo link card: a fresh GUID as identify, the article title and description, the
     * link as actionUrl, and a thumbnail chosen the same way as in buildImageObject.
     */
    private WebpageObject buildWebpageObject(CommunityArticleInfoBean infoBean) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = infoBean.title;
        mediaObject.description = infoBean.descri;

        String cachedImgPath = ImageCacheUtils.getCachedPath("http://203.0.113.10:8282/naicha/resource/" + PresenterFactory.formatPicturePath(infoBean.pic));
        if (cachedImgPath == null)
        {
            Bitmap thumb = BitmapFactory.decodeResource(AndroidUtils.getResources2(), R.mipmap.logo);
            mediaObject.setThumbImage(thumb);
        }
        else
        {
            mediaObject.setThumbImage(ImageLoader.getInstance().loadImageSync("file://" + cachedImgPath));
        }

        mediaObject.actionUrl = infoBean.link;

        return mediaObject;
    }

    /**
     * Shares the article link to a WeChat chat. The thumbnail comes from the cached picture when
     * one exists, otherwise from the logo, and is set before the request is sent.
     */
    public void sendToWxSession(CommunityArticleInfoBean infoBean) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = infoBean.link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = infoBean.title;
        msg.description = infoBean.descri;

        String cachedImgPath = ImageCacheUtils.getCachedPath("http://203.0.113.10:8282/naicha/resource/" + PresenterFactory.formatPicturePath(infoBean.pic));
        if (cachedImgPath == null)
        {
            Bitmap thumb = BitmapFactory.decodeResource(AndroidUtils.getResources2(), R.mipmap.logo);
            msg.thumbData = PresenterFactory.bitmapToBytes(thumb, true);
        }
        else
        {
            Bitmap thumb = ImageLoader.getInstance().loadImageSync("file://" + cachedImgPath);
            // If the cached file fails to decode, thumbData stays unset and the message goes out
            // without a thumbnail; the logo branch has no such check.
            if (thumb != null)
            {
                msg.thumbData = PresenterFactory.bitmapToBytes(thumb, true);
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction id built by PresenterFactory from the type label "webpage".
        req.transaction = PresenterFactory.buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The Session scene sends the link to a chat rather than to the timeline.
        wxApi.sendReq(req);
    }

    /**
     * Same payload and thumbnail fallback as sendToWxSession; only the scene differs, posting to
     * the WeChat timeline.
     */
    public void sendToWxTimeline(CommunityArticleInfoBean infoBean) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = infoBean.link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = infoBean.title;
        msg.description = infoBean.descri;

        String cachedImgPath = ImageCacheUtils.getCachedPath("http://203.0.113.10:8282/naicha/resource/" + PresenterFactory.formatPicturePath(infoBean.pic));
        if (cachedImgPath == null)
        {
            Bitmap thumb = BitmapFactory.decodeResource(AndroidUtils.getResources2(), R.mipmap.logo);
            msg.thumbData = PresenterFactory.bitmapToBytes(thumb, true);
        }
        else
        {
            Bitmap thumb = ImageLoader.getInstance().loadImageSync("file://" + cachedImgPath);
            if (thumb != null)
            {
                msg.thumbData = PresenterFactory.bitmapToBytes(thumb, true);
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = PresenterFactory.buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Packs the article into a Bundle under the keys title, summary, targetUrl, imageUrl and
     * appName; unlike the other paths it passes the remote picture URL rather than a bitmap, and
     * sends nothing itself.
     */
    public Bundle buildQqParams(CommunityArticleInfoBean infoBean) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", infoBean.title);
        params.putString("summary", infoBean.descri);
        params.putString("targetUrl", infoBean.link);
        params.putString("imageUrl", "http://203.0.113.10:8282/naicha/resource/" + PresenterFactory.formatPicturePath(infoBean.pic));
        params.putString("appName", "口语微课");
        params.putInt("cflag", 2);

        return params;
    }

    /**
     * Pairs a standalone image with the link card; each builder checks the cache on its own, so
     * the same cached file may be decoded twice.
     */
    public SendMultiMessageToWeiboRequest buildWeiboRequest(CommunityArticleInfoBean infoBean){
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = buildImageObject(infoBean);
        weiboMessage.mediaObject = buildWebpageObject(infoBean);

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction is the current time in milliseconds, so two requests built within the
        // same millisecond share it.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        return request;
    }
}
