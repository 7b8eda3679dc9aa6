/*
 * Connects an xUtils file download to an rx Subscriber. Success emits the downloaded File and then
 * completes the stream. Failure passes the HttpException to onError.
 */
package com.brariro.activity.teacher;

import com.brariro.utils.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import rx.Subscriber;

class FileDownloadCallback extends RequestCallBack<File> {

	FileDownloadCallback(TeacherHomeDownloadSubscribe downloader,
			final Subscriber subscriber) {
		this.downloader = downloader;
		this.subscriber = subscriber;
	}

	final TeacherHomeDownloadSubscribe downloader;

	private final Subscriber subscriber;

	@Override
	public void onFailure(HttpException error, String msg) {
		// 下载失败
		subscriber.onError(error);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		LogUtils.log("下载成功--");
		// onNext must come before onCompleted, because an rx subscriber takes no further items
		// after completion.
		subscriber.onNext(responseInfo.result);
		subscriber.onCompleted();
	}
}
