/*
 * Observable source that, once subscribed, downloads one voice file from the app's resource server
 * into local storage. The result reaches the subscriber through VoiceDownloadCallback.
 */
package com.brariro.activity.student;

import com.brariro.utils.StorageUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class VoiceDownloader implements Observable.OnSubscribe {

    private final String fileName;
    final StudentHomeActivity activity;

    VoiceDownloader(StudentHomeActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    /**
     * The full fileName is appended to the server path, but the local target keeps only its last
     * segment. For example, "a/b/c.amr" is saved as voice/c.amr under the storage path. Each call
     * builds a new HttpUtils, so every subscription starts its own download.
     */
    public void download2(Subscriber<? super File> subscriber) {
        HttpUtils h = new HttpUtils();
        h.download("http://203.0.113.10:8282/app/resource/" + fileName, StorageUtils
                .getStoragePath()
                + "voice/"
                + new File(fileName).getName(),
                new VoiceDownloadCallback(this, subscriber));
    }

    @Override
    public void call(Object subscribers) {
        download2((Subscriber<? super File>) subscribers);
    }
}
