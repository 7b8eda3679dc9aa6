package com.brariro.utils;

import android.media.AudioManager;
import android.media.SoundPool;

/** Call audio: loudspeaker on for a call in progress, and the looping call tone. */
public class AudioRouter {
	private static AudioRouter instance;

	public static synchronized AudioRouter getInstance() {
		if (instance == null) {
			instance = new AudioRouter();
		}
		return instance;
	}

	public void enableSpeakerphone(AudioManager audioManager) {
		if (!audioManager.isSpeakerphoneOn()) {
			audioManager.setSpeakerphoneOn(true);
		}
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
	}

	/** Plays the loaded sound in a loop at ring volume; returns its stream id for stopping it. */
	public int playInCall(AudioManager audioManager, SoundPool soundPool, int soundId) {
		audioManager.setMode(AudioManager.MODE_RINGTONE);
		audioManager.setSpeakerphoneOn(true);
		float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_RING)
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		return soundPool.play(soundId, volume, volume, 1, -1, 1f);
	}
}
