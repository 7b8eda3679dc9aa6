/*
 * Bridges an xUtils file download to an RxJava subscriber, so a download started by
 * VoiceDownloader ends the subscriber's stream either way.
 */
package com.brariro.activity.student;

import com.brariro.utils.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import rx.Subscriber;

class VoiceDownloadCallback extends RequestCallBack<File> {

    private final Subscriber subscriber;
    final VoiceDownloader owner;

    VoiceDownloadCallback(VoiceDownloader owner, Subscriber subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    /**
     * On failure the subscriber gets onError with the exception.
     */
    @Override
    public void onFailure(HttpException httpException, String paramString) {
        subscriber.onError(httpException);
    }

    /**
     * The downloaded File goes to onNext before onCompleted, so a success yields one value
     * followed by completion. A failure instead ends the stream through onError with no value.
     */
    @Override
    public void onSuccess(ResponseInfo<File> paramFile) {
        LogUtils.log("下载成功--");
        subscriber.onNext(paramFile.result);
        subscriber.onCompleted();
    }
}
