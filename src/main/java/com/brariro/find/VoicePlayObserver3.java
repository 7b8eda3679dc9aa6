/*
 * Observer for the voice download: it has the teacher list fragment play the received file on the
 * given image view, while completion only logs and an error only prints its stack trace.
 */
package com.brariro.find;

import android.widget.ImageView;

import com.brariro.utils.LogUtils;

import java.io.File;

import rx.Observer;

class VoicePlayObserver3 implements Observer {
	
	final TeacherListFragment owner;
	private final ImageView imageView;
	
	

	VoicePlayObserver3(TeacherListFragment owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}
	
	public void onFileReady(File file) {
		LogUtils.log("下载成功收到文件开始播放--file="+file);
		owner.playVoiceFile(file,  imageView);				
	}

	@Override
	public void onCompleted() {
		LogUtils.log("回调结束");
	}

	@Override
	public void onError(Throwable throwable) {
		throwable.printStackTrace();
	}

	@Override
	public void onNext(Object file) {
		// The raw Observer type gives an Object, so any item that is not a File would throw
		// ClassCastException here.
		onFileReady((File)file);
	}

	
	
}
