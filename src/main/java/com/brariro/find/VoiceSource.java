/*
 * When subscribed, downloads a named voice clip into the voice folder under the app's storage path
 * and relays the result to the Rx subscriber through VoiceDownloadCallback3.
 */
package com.brariro.find;

import com.brariro.utils.StorageUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

class VoiceSource implements Observable.OnSubscribe {
    final PartnerListFragment fragment;
    private final String voiceName;

    VoiceSource(PartnerListFragment fragment, String voiceName) {
        this.fragment = fragment;
        this.voiceName = voiceName;
    }

    public void subscribeVoice(Subscriber subscriber) {

        HttpUtils downloadUtils = new HttpUtils();
        String voiceDir = StorageUtils.getStoragePath() + "voice/";
        String target = voiceDir + voiceName;
        // Null names and names that resolve outside the voice folder go to onError before any
        // request is made. Example: "../a.amr" resolves to the folder's parent, fails the prefix
        // test, and nothing is downloaded.
        if (voiceName == null || !isInsideFolder(new File(voiceDir), new File(target))) {
            subscriber.onError(new IllegalArgumentException("Invalid voice file name: " + voiceName));
            return;
        }
        downloadUtils.download("http://203.0.113.10:8282/app/resource/" + voiceName,
                target,
                new VoiceDownloadCallback3(this,subscriber));

    }

    @Override
    public void call(Object o) {
        subscribeVoice((Subscriber) o);
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator stops a sibling folder such as "voice2" from matching "voice"
            // by prefix; an IOException counts as outside the folder.
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }
}
