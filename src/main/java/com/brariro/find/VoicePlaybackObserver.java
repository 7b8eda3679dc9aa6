/*
 * Receives the downloaded file on the main thread and hands it to the fragment to play on the
 * tapped row's icon.
 */
package com.brariro.find;

import android.widget.ImageView;

import com.brariro.utils.LogUtils;

import java.io.File;

import rx.Observer;

class VoicePlaybackObserver implements Observer {
	final MicrolectureDetailFragment fragment;
	private final ImageView targetView;

	VoicePlaybackObserver(MicrolectureDetailFragment fragment2,
			final ImageView targetView) {
		fragment = fragment2;
		this.targetView = targetView;
	}

	public void playDownloadedVoice(File file) {
		LogUtils.log("下载成功收到文件开始播放--file="+ file);
		fragment.playVoiceFile(file, this.targetView);
	}

	@Override
	public void onCompleted() {
		LogUtils.log("回调结束");
	}

	@Override
	public void onError(Throwable th) {
		// Errors, including a rejected file name, are only printed, and the row icon is left
		// unchanged.
		th.printStackTrace();
	}

	@Override
	public void onNext(Object obj) {
		playDownloadedVoice((File) obj);
	}
}
