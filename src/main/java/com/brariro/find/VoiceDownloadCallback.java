/*
 * Bridges an HTTP file download to an Rx subscriber: a failure becomes onError, and a success
 * emits the downloaded file once and then completes.
 */
package com.brariro.find;

import com.brariro.utils.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import rx.Subscriber;

class VoiceDownloadCallback extends RequestCallBack<File> {
	private final Subscriber subscriber;
	final VoiceDownloader downloader;

	VoiceDownloadCallback(VoiceDownloader downloader,
			Subscriber<? super File> subscriber) {
		super();
		this.downloader = downloader;
		this.subscriber = subscriber;
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		subscriber.onError(e);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		LogUtils.log("下载成功--");
		// onNext runs before onCompleted, so the observer receives the file before the stream
		// ends.
		subscriber.onNext(responseInfo.result);
		subscriber.onCompleted();
	}
}
