// Stand-in for RxAndroidAudio (com.github.piasy.rxandroidaudio): records to a file through MediaRecorder.
package com.github.piasy.rxandroidaudio;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public final class AudioRecorder {
	private static final AudioRecorder INSTANCE = new AudioRecorder();
	private MediaRecorder recorder;
	private long startTime;

	private AudioRecorder() {
	}

	public static AudioRecorder getInstance() {
		return INSTANCE;
	}

	/** Starts recording into file; false when the recorder cannot start. */
	public synchronized boolean startRecord(int audioSource, int outputFormat, int audioEncoder, int sampleRate, int bitRate, File file) {
		stopRecord();
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(audioSource);
			recorder.setOutputFormat(outputFormat);
			recorder.setAudioSamplingRate(sampleRate);
			recorder.setAudioEncodingBitRate(bitRate);
			recorder.setAudioEncoder(audioEncoder);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			startTime = System.currentTimeMillis();
			return true;
		} catch (IOException | RuntimeException e) {
			recorder.release();
			recorder = null;
			return false;
		}
	}

	/** Stops recording and returns its length in whole seconds, or -1 when nothing was recorded. */
	public synchronized int stopRecord() {
		if (recorder == null) {
			return -1;
		}
		int seconds = -1;
		try {
			recorder.stop();
			seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
		} catch (RuntimeException e) {
			// stopped before any audio arrived: no recording
		}
		recorder.release();
		recorder = null;
		return seconds;
	}
}
