/*
 * Recording overlay for hold-to-talk, driven by handleTouch with the button's touch events. A
 * press creates a new file and records into it, showing the overlay only if recording starts.
 * Moves update the hint. A release stops recording and then deletes, sends or rejects the file,
 * and any other action stops and deletes. voiceFile links each press to its release.
 */
package com.brariro.chat;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.utils.StorageUtils;
import com.brariro.utils.ToastUtils;
import com.github.piasy.rxandroidaudio.AudioRecorder;

import java.io.File;

/**
 * The "recording" overlay of hold-to-talk: records (AMR, 8 kHz) while the button is held, shown meanwhile;
 * sliding above the button and releasing cancels, releasing on it hands the file to the listener.
 */
public class VoiceRecorderView extends RelativeLayout {

	private TextView hintText;
	private File voiceFile;

	public VoiceRecorderView(Context context) {
		super(context);
		init(context);
	}

	public VoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View.inflate(context, R.layout.widget_voice, this);
		hintText = (TextView) findViewById(R.id.tv_voice_recorder_hint);
	}

	public boolean handleTouch(View v, MotionEvent event, ChatMessageListener listener) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setPressed(true);
			startRecording();
			return true;
		case MotionEvent.ACTION_MOVE:
			// y is relative to the touched button, so a negative value means the finger is above
			// its top edge.
			hintText.setText(event.getY() < 0 ? R.string.chat_voice_release_to_cancel : R.string.chat_voice_move_up_to_cancel);
			return true;
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			// A result of zero or -1 seconds falls through to the too-short toast.
			int seconds = stopRecording();
			if (event.getY() < 0) {
				voiceFile.delete();
			} else if (seconds > 0) {
				listener.sendVoice(voiceFile.getAbsolutePath(), seconds);
			} else {
				ToastUtils.showToast(getContext(), "录音时间太短");
			}
			return true;
		// Covers ACTION_CANCEL among other actions.
		default:
			v.setPressed(false);
			stopRecording();
			if (voiceFile != null) {
				voiceFile.delete();
			}
			return false;
		}
	}

	private void startRecording() {
		File dir = new File(StorageUtils.getStoragePath() + "voice");
		// mkdirs creates any missing parents and does nothing when the folder already exists.
		dir.mkdirs();
		// The millisecond timestamp gives each recording its own file name.
		voiceFile = new File(dir, "chat" + System.currentTimeMillis() + ".amr");
		boolean started = AudioRecorder.getInstance().startRecord(MediaRecorder.AudioSource.MIC,
				MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.AudioEncoder.AMR_NB, 8000, 16, voiceFile);
		if (started) {
			hintText.setText(R.string.chat_voice_move_up_to_cancel);
			setVisibility(View.VISIBLE);
		} else {
			ToastUtils.showToast(getContext(), "录音失败");
		}
	}

	/** The recording's length in seconds, or -1 when nothing was recorded. */
	private int stopRecording() {
		// The overlay is hidden first, so it goes away even when nothing was recorded.
		setVisibility(View.GONE);
		return AudioRecorder.getInstance().stopRecord();
	}
}
