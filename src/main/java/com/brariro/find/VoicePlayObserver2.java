/*
 * Receives the downloaded voice file for PartnerListFragment and hands it, together with the
 * tapped row's icon, to playVoiceFile.
 */
package com.brariro.find;

import android.widget.ImageView;

import com.brariro.utils.LogUtils;

import java.io.File;

import rx.Observer;

class VoicePlayObserver2 implements Observer {
    final PartnerListFragment fragment;
    private final ImageView targetView;

    VoicePlayObserver2(PartnerListFragment fragment, ImageView targetView) {
        this.fragment = fragment;
        this.targetView = targetView;
    }

    public void onVoiceReady(File file) {
        LogUtils.log("下载成功收到文件开始播放--file="
                + file);
        fragment.playVoiceFile(file, targetView);
    }

    @Override
    public void onCompleted() {
        LogUtils.log("回调结束");
    }

    @Override
    public void onError(Throwable e) {
        // A failed download is only printed; the icon stays as it was and nothing plays.
        e.printStackTrace();
    }

    @Override
    public void onNext(Object o) {
        // The cast is needed because the observer is raw-typed; VoiceSource emits a File.
        onVoiceReady((File) o);

    }
}
