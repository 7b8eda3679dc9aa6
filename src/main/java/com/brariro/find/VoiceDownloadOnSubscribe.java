/*
 * Produces one voice file per subscription. It checks that the name stays inside the storage voice
 * directory, then downloads the remote resource there and lets VoiceDownloadCallback2 deliver the
 * file or the error.
 */
package com.brariro.find;

import com.brariro.utils.StorageUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

class VoiceDownloadOnSubscribe implements OnSubscribe {
	final MicrolectureDetailFragment fragment;
	private final String voiceName;

	VoiceDownloadOnSubscribe(MicrolectureDetailFragment fragment2,
			String str) {
		fragment = fragment2;
		voiceName = str;
	}

	public void downloadVoice(Subscriber<? super File> subscriber) {
		String voiceDir = StorageUtils.getStoragePath() + "voice/";
		// A name that resolves outside the directory gets onError before any request is made.
		if (!isInsideDir(voiceDir, voiceName)) {
			subscriber.onError(new IllegalArgumentException("Invalid voice file name: " + voiceName));
			return;
		}
		new HttpUtils().download("http://203.0.113.10:8282/example/resource/"+voiceName,
				voiceDir + voiceName,
				new VoiceDownloadCallback2(this, subscriber));
	}

	/**
	 * Canonical paths resolve "..", so "a.amr" passes while "../a.amr" resolves to the parent and
	 * fails. The trailing separator stops a sibling such as "voice2" from matching the prefix. A
	 * null name or an I/O error also returns false.
	 */
	private static boolean isInsideDir(String dir, String name) {
		if (name == null) {
			return false;
		}
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(dir, name).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void call(Object obj) {
		downloadVoice((Subscriber) obj);
	}
}
