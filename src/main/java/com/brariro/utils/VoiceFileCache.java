package com.brariro.utils;

import java.io.File;

/** Finds voice files already downloaded into the storage's voice/ folder. */
public class VoiceFileCache {
	private static VoiceFileCache instance;

	public static synchronized VoiceFileCache getInstance() {
		if (instance == null) {
			instance = new VoiceFileCache();
		}
		return instance;
	}

	/** The downloaded file of that name, or null when it is not on disk yet. */
	public File getVoiceFile(String name) {
		File file = new File(StorageUtils.getStoragePath() + "voice/" + name);
		return file.isFile() ? file : null;
	}
}
