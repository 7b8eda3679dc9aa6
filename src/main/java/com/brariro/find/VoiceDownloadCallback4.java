/*
 * Bridges an xUtils file download to an RxJava subscriber: a failure becomes onError with the HTTP
 * exception, and a success emits the downloaded file once and then completes.
 */
package com.brariro.find;

import com.brariro.utils.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import rx.Subscriber;

class VoiceDownloadCallback4 extends RequestCallBack<File> {
	
	final VoiceDownloader2 owner;
	private final Subscriber subscriber;

	VoiceDownloadCallback4(VoiceDownloader2 owner, Subscriber subscriber) {
		this.owner = owner;
		this.subscriber = subscriber;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		subscriber.onError(error);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		LogUtils.log("下载成功--");
		// onNext has to come before onCompleted, because a completed subscriber takes no more
		// items.
		subscriber.onNext(responseInfo.result);		//发射数据
		subscriber.onCompleted();		//表示执行完毕
	}
	
	
}
