/*
 * Bridges an xUtils file download to an Rx subscriber, so the observable that
 * VoiceDownloadOnSubscribe builds emits the downloaded file.
 */
package com.brariro.find;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brariro.utils.LogUtils;

import java.io.File;

import rx.Subscriber;

/**
 * On success this emits the file and then completes. onFailure passes the error to the
 * subscriber's onError.
 */
class VoiceDownloadCallback2 extends RequestCallBack<File> {
	final VoiceDownloadOnSubscribe downloader;
	private final Subscriber subscriber;

	VoiceDownloadCallback2(VoiceDownloadOnSubscribe voiceDownloadOnSubscribe,
			Subscriber subscriber2) {
		downloader = voiceDownloadOnSubscribe;
		subscriber = subscriber2;
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		LogUtils.log("下载成功--");
		// The result is the file written to the target path passed to download.
		subscriber.onNext((File) responseInfo.result);
		subscriber.onCompleted();
	}

	@Override
	public void onFailure(HttpException e, String str) {
		// The message string is dropped; only the exception reaches the subscriber.
		subscriber.onError(e);
	}
}
