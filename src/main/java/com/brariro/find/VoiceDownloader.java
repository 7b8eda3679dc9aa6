/*
 * Serves as an Observable's subscribe action. Each subscriber starts a new download of the named
 * resource into the voice folder, and VoiceDownloadCallback passes the result on.
 */
package com.brariro.find;

import com.brariro.utils.StorageUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class VoiceDownloader implements Observable.OnSubscribe<File>{
	private final String fileName;
	final MineFragment owner;

	VoiceDownloader(MineFragment owner, String fileName) {
		this.owner = owner;
		this.fileName = fileName;
	}

	@Override
	public void call(Subscriber<? super File> subscriber) {
		HttpUtils httpUtils = new HttpUtils();
		String url = "http://203.0.113.10:8282/app/resource/" + fileName;
		// Only the last path segment of fileName is kept, so "a/b.amr" is saved as voice/b.amr
		// under the storage path.
		String target = StorageUtils.getStoragePath() + "voice/" + new File(fileName).getName();
		VoiceDownloadCallback callback = new VoiceDownloadCallback(this,
				subscriber);
		httpUtils.download(url, target, callback);
	}
}
