/*
 * Turns the xUtils download result into Rx signals for the subscriber that VoiceSource passes in:
 * success emits the downloaded File and then completes, and failure passes the HttpException on.
 */
package com.brariro.find;

import com.brariro.utils.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import rx.Subscriber;

class VoiceDownloadCallback3 extends RequestCallBack<File> {
    final VoiceSource source;
    private final Subscriber subscriber;

    VoiceDownloadCallback3(VoiceSource source, Subscriber subscriber) {
        this.source = source;
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(ResponseInfo<File> info) {

        LogUtils.log("下载成功--");
        // onNext comes before onCompleted so the observer gets the file before the stream closes.
        subscriber.onNext(info.result);
        subscriber.onCompleted();
    }

    /**
     * On failure the subscriber receives the error.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        subscriber.onError(error);
    }
}
