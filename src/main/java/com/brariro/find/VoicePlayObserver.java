/*
 * Receives the downloaded voice file and asks the owning fragment to play it with the given image
 * view; errors are only printed and completion is only logged.
 */
package com.brariro.find;

import android.widget.ImageView;

import com.brariro.utils.LogUtils;

import java.io.File;

import rx.Observer;

class VoicePlayObserver implements Observer<File> {
	private final ImageView imageView;
	final MineFragment owner;

	VoicePlayObserver(MineFragment owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void onCompleted() {
		LogUtils.log("回调结束");
	}

	@Override
	public void onError(Throwable e) {
		e.printStackTrace();
	}

	@Override
	public void onNext(File file) {
		LogUtils.log("下载成功收到文件开始播放--file=" + file);
		owner.playVoice(file, imageView);
	}
}
