// Stand-in for RxAndroidAudio (com.github.piasy.rxandroidaudio): what RxAudioPlayer plays and how.
package com.github.piasy.rxandroidaudio;

import java.io.File;

public final class PlayConfig {
	final File file;
	final float leftVolume;
	final float rightVolume;
	final boolean looping;

	private PlayConfig(Builder builder) {
		file = builder.file;
		leftVolume = builder.leftVolume;
		rightVolume = builder.rightVolume;
		looping = builder.looping;
	}

	public static Builder file(File file) {
		Builder builder = new Builder();
		builder.file = file;
		return builder;
	}

	public static final class Builder {
		private File file;
		private float leftVolume = 1F;
		private float rightVolume = 1F;
		private boolean looping;

		public Builder leftVolume(float volume) {
			leftVolume = volume;
			return this;
		}

		public Builder rightVolume(float volume) {
			rightVolume = volume;
			return this;
		}

		public Builder looping(boolean looping) {
			this.looping = looping;
			return this;
		}

		public PlayConfig build() {
			return new PlayConfig(this);
		}
	}
}
