/*
 * Receives a downloaded voice File from an RxJava stream and plays it through the student home
 * activity, together with the ImageView given at construction.
 */
package com.brariro.activity.student;

import android.widget.ImageView;

import com.brariro.utils.LogUtils;

import java.io.File;

import rx.Observer;

class VoicePlayObserver implements Observer {

    private final ImageView imageView;
    final StudentHomeActivity activity;

    VoicePlayObserver(StudentHomeActivity studentHomeActivity, ImageView paramImageView) {
        activity = studentHomeActivity;
        imageView = paramImageView;
    }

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
    public void onNext(Object o) {
        // Each emitted item is cast to File, so the source must emit only Files. Errors are only
        // printed, and completion is only logged.
        playFile((File) o);
    }
}
