/*
 * Receives the downloaded voice file from an rx stream and passes it, with the ImageView bound at
 * construction, to TeacherHomeActivity.playVoice. Errors only print a stack trace, and completion
 * only logs.
 */
package com.brariro.activity.teacher;

import android.widget.ImageView;

import com.brariro.utils.LogUtils;

import java.io.File;

import rx.Observer;

/**
 * 录音播放&&出错观察者
 * 
 */
class AudioPlayObserver implements Observer {

	AudioPlayObserver(TeacherHomeActivity activity, ImageView view) {
		this.activity = activity;
		this.imageView = view;
	}

	final TeacherHomeActivity activity;

	private final ImageView imageView;

	public void playFile(File file) {
		LogUtils.log("下载成功收到文件开始播放--file=" + file);
		activity.playVoice(file, imageView);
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
	public void onNext(Object value) {
		// The cast expects every emitted value to be a File; any other type throws
		// ClassCastException here.
		playFile((File) value);
	}
}
