// Stand-in for RxAndroidAudio (com.github.piasy.rxandroidaudio): plays a file through MediaPlayer as an RxJava 1 Observable.
package com.github.piasy.rxandroidaudio;

import android.media.MediaPlayer;

import java.io.IOException;

import rx.Observable;

public final class RxAudioPlayer {
	private static final RxAudioPlayer INSTANCE = new RxAudioPlayer();
	private MediaPlayer player;

	private RxAudioPlayer() {
	}

	public static RxAudioPlayer getInstance() {
		return INSTANCE;
	}

	/** Emits true once playback starts and completes when it ends; a player error ends it with onError. */
	public Observable<Boolean> play(final PlayConfig config) {
		return Observable.create(subscriber -> {
			stopPlay();
			MediaPlayer mediaPlayer = new MediaPlayer();
			synchronized (this) {
				player = mediaPlayer;
			}
			try {
				mediaPlayer.setDataSource(config.file.getAbsolutePath());
				mediaPlayer.setVolume(config.leftVolume, config.rightVolume);
				mediaPlayer.setLooping(config.looping);
				mediaPlayer.setOnCompletionListener(mp -> {
					stopPlay();
					subscriber.onCompleted();
				});
				mediaPlayer.setOnErrorListener((mp, what, extra) -> {
					stopPlay();
					subscriber.onError(new IOException("MediaPlayer error " + what + ", " + extra));
					return true;
				});
				mediaPlayer.prepare();
				mediaPlayer.start();
				subscriber.onNext(true);
			} catch (IOException | RuntimeException e) {
				stopPlay();
				subscriber.onError(e);
			}
		});
	}

	public synchronized void stopPlay() {
		if (player == null) {
			return;
		}
		player.setOnCompletionListener(null);
		player.setOnErrorListener(null);
		try {
			player.stop();
		} catch (IllegalStateException e) {
			// never started: nothing to stop
		}
		player.release();
		player = null;
	}
}
