/*
 * Serves as the source of an RxJava Observable of the downloaded voice file. Each subscription
 * builds the file's URL from the given name, builds its save path under the voice folder of app
 * storage, checks that this path stays inside that folder, and then starts an xUtils download
 * whose callback feeds the subscriber.
 */
package com.brariro.find;

import com.brariro.utils.StorageUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

class VoiceDownloader2 implements OnSubscribe<File> {
	
	final TeacherListFragment owner;
	private final String fileName;
	
	

	VoiceDownloader2(TeacherListFragment owner, String fileName) {
		this.owner = owner;
		this.fileName = fileName;
	}



	public void downloadVoice(Subscriber<? super File> subscriber){
		HttpUtils httpUtils = new HttpUtils();
		String url = "http://203.0.113.10:8282/app/resource/"+fileName;	
		String voiceDirPath = StorageUtils.getStoragePath() + "voice/";
		String savePath = voiceDirPath + fileName;
		try {
			// A name such as ../x resolves outside voice/ and ends in onError without any request
			// being made; an IOException from resolving the paths is also reported as onError.
			if (!isInsideDir(new File(voiceDirPath), new File(savePath))) {
				subscriber.onError(new IllegalArgumentException("Invalid voice file name: " + fileName));
				return;
			}
		} catch (IOException e) {
			subscriber.onError(e);
			return;
		}
		httpUtils.download(url, savePath, new VoiceDownloadCallback4(this, subscriber));
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		// The trailing separator stops a sibling folder such as voice2 from passing the prefix
		// check against voice.
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}



	@Override
	public void call(Subscriber<? super File> subscriber) {
		downloadVoice(subscriber);
	}

	
	
	
}
