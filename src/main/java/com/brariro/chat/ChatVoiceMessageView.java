/*
 * Shows a voice message with its length label and a speaker icon. The icon animates only while
 * this message is the one recorded as playing in VoicePlayClickListener's static fields. A
 * received message also gets an unread dot and download progress; a sent one reflects its send
 * status through bindListeners. A click hands the icon, dot and adapter to a new
 * VoicePlayClickListener, and the adapter refresh rebinds rows so icons match the playback state.
 */
package com.brariro.chat;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.brariro.R;
import com.brariro.chat.voice.VoicePlayClickListener;

/**
 * 语音消息栏目
 */
public class ChatVoiceMessageView extends BaseChatMessageView {

	private ImageView voiceIcon;
	
	private ImageView unreadDot;
	
	private TextView durationText;
	
	public ChatVoiceMessageView(Activity context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	/**
	 * textView is not declared here and is null-checked. SUCCESS hides progress and resend, and
	 * FAIL shows resend. INPROGRESS and every other status show progress with the percentage, so
	 * progress 75 shows "75%".
	 */
	private void bindListeners() {
		bindStatusCallback();
		switch (message.status) {
		case SUCCESS:
			progressBar.setVisibility(View.GONE);
			if (textView != null)
				textView.setVisibility(View.GONE);

			// resend
			resendView.setVisibility(View.GONE);

			break;
		case FAIL:
			progressBar.setVisibility(View.GONE);
			if (textView != null)
				textView.setVisibility(View.GONE);

			// resend
			resendView.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS:
			progressBar.setVisibility(View.VISIBLE);
			if (textView != null) {
				textView.setVisibility(View.VISIBLE);
				textView.setText(message.progress + "%");
			}
			resendView.setVisibility(View.GONE);

			break;
		default:
			progressBar.setVisibility(View.VISIBLE);
			if (textView != null) {
				textView.setVisibility(View.VISIBLE);
				textView.setText(message.progress + "%");
			}
			resendView.setVisibility(View.GONE);

			break;
		}
	}

	@Override
	protected void initLayout() {
		inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ? R.layout.chat_item_receive_voice
				: R.layout.chat_item_send_voice, this);
	}

	@Override
	protected void findViews() {
		voiceIcon = (ImageView) findViewById(R.id.iv_voice);
		unreadDot = (ImageView) findViewById(R.id.iv_unread_voice);
		durationText = (TextView) findViewById(R.id.tv_length);
	}

	@Override
	protected void onRefresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void bindContent() {
		VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
		int len = voiceBody.getLength();
		// A length of 5 shows 5 followed by a double quote. Zero or less uses INVISIBLE, which
		// keeps the label's space in the bubble.
		if (len > 0) {
			// 获取语音时长
			durationText.setText(voiceBody.getLength() + "\"");
			durationText.setVisibility(View.VISIBLE);
		} else {
			durationText.setVisibility(View.INVISIBLE);
		}
		// The null check on the static id comes first, so no message is animated when nothing has
		// played. The animated icon is set as a resource, cast to AnimationDrawable and started.
		if (VoicePlayClickListener.playingMessageId != null && VoicePlayClickListener.playingMessageId.equals(message.getMsgId())
				&& VoicePlayClickListener.isPlaying) {
			if (message.direct == EMMessage.Direct.RECEIVE) {
				voiceIcon.setImageResource(R.anim.voice_from_icon);
			} else {
				voiceIcon.setImageResource(R.anim.voice_to_icon);
			}
			AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
			voiceAnimation.start();
		} else {
			if (message.direct == EMMessage.Direct.RECEIVE) {
				voiceIcon.setImageResource(R.drawable.ease_chatfrom_voice_playing);
			} else {
				voiceIcon.setImageResource(R.drawable.ease_chatto_voice_playing);
			}
		}

		if (message.direct == EMMessage.Direct.RECEIVE) {
			// The dot stays visible until the message is marked listened.
			if (message.isListened()) {
				// 隐藏语音未听标志
				unreadDot.setVisibility(View.INVISIBLE);
			} else {
				unreadDot.setVisibility(View.VISIBLE);
			}
			// While a received voice file is still in progress the bar shows and an ack callback
			// is registered. Otherwise the bar is hidden but keeps its space.
			if (message.status == EMMessage.Status.INPROGRESS) {
				progressBar.setVisibility(View.VISIBLE);
				bindAckCallback();
			} else {
				progressBar.setVisibility(View.INVISIBLE);
			}

		} else {
			bindListeners();
		}
	}

	@Override
	protected void onItemClick() {
		// A fresh listener is made per click and given the bubble as the clicked view.
		new VoicePlayClickListener(message, voiceIcon, unreadDot, adapter, activity).onClick(bubbleLayout);
	}

}
