/*
 * One listener is attached per voice row, while the static fields hold the single playback shared
 * by all of them. A click first stops whatever is playing and returns if that was this message.
 * Otherwise it checks the local file, prepares a MediaPlayer synchronously, starts it and runs the
 * icon animation. stopPlay is reached from a repeat click or from playback completion; it releases
 * the player, resets the shared state and notifies the adapter so rows redraw.
 */
package com.brariro.chat.voice;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brariro.R;
import com.brariro.utils.ToastUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

/**
 * Plays a voice message, one at a time: tapping the playing message stops it, tapping another one switches.
 * A received message is marked listened (its unread dot hides) when it starts playing.
 */
public class VoicePlayClickListener implements View.OnClickListener {

	/**
	 * Id of the message now playing, null when idle. It is static so every row's listener sees the
	 * same playback.
	 */
	public static String playingMessageId;
	public static boolean isPlaying;
	private static VoicePlayClickListener current;

	private final EMMessage message;
	private final ImageView voiceIcon;
	private final ImageView unreadDot;
	private final BaseAdapter adapter;
	private final Activity activity;
	private MediaPlayer mediaPlayer;

	public VoicePlayClickListener(EMMessage message, ImageView voiceIcon, ImageView unreadDot, BaseAdapter adapter,
			Activity activity) {
		this.message = message;
		this.voiceIcon = voiceIcon;
		this.unreadDot = unreadDot;
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (isPlaying && current != null) {
			// Compared before stopPlay runs, because stopPlay clears playingMessageId.
			boolean same = message.getMsgId().equals(playingMessageId);
			current.stopPlay();
			if (same) {
				return;
			}
		}
		String path = ((VoiceMessageBody) message.getBody()).getLocalUrl();
		if (!new File(path).isFile()) {
			ToastUtils.showToast(activity, "语音文件不存在");
			return;
		}
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(path);
			// prepare() blocks on the click's UI thread. On failure the player is released and the
			// shared state stays idle.
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopPlay();
			}
		});
		// Shared state is set only after prepare succeeds, so a file that fails to load never
		// becomes current.
		current = this;
		isPlaying = true;
		playingMessageId = message.getMsgId();
		mediaPlayer.start();
		voiceIcon.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.anim.voice_from_icon : R.anim.voice_to_icon);
		((AnimationDrawable) voiceIcon.getDrawable()).start();
		if (message.direct == EMMessage.Direct.RECEIVE && !message.isListened()) {
			EMChatManager.getInstance().setMessageListened(message);
			if (unreadDot != null) {
				unreadDot.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void stopPlay() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		voiceIcon.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.drawable.ease_chatfrom_voice_playing
				: R.drawable.ease_chatto_voice_playing);
		isPlaying = false;
		playingMessageId = null;
		current = null;
		// Redraws the rows so they match the cleared playback state.
		adapter.notifyDataSetChanged();
	}
}
