/*
 * Drives one voice call screen for the peer named by the userIdStr extra, either placing the call
 * or ringing for an incoming one. initView binds the views, initData loads the peer's name and
 * avatar, registers a call state listener and starts dialing or the ringtone, and onClick handles
 * answer, reject, cancel, hang-up, mute and speaker taps. Package-visible fields such as
 * endReason, soundPool and callTimer can be used by the VoiceCallStateListener and
 * VoiceCallHandler that receive this activity. Paths that end the screen call
 * saveCallRecordMessage, which stores a local text message saying how the call ended.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EMNoActiveCallException;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.database.UserInfoCache;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.AudioRouter;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.ToastUtils;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.UUID;

/**
 * 语音通话页面
 */

public class VoiceCallActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView backButton;
	protected boolean isHangUp;
	protected TextView hintText;
	Button cancelButton;
	private TextView muteText;
	private TextView subNameText;
	private CircleImageView avatarView;
	private String peerUserId;
	private CircleImageView smallAvatarView;
	private TextView nameText;
	private TextView handsFreeText;
	private Button rejectButton;
	private Button answerButton;
	private Button endCallButton;
	RelativeLayout answeredLayout;
	RelativeLayout callingLayout;
	private RelativeLayout incomingLayout;
	private ImageView muteButton;
	LinearLayout inCallLayout;
	private ImageView handsFreeButton;
	Chronometer callTimer;
	boolean isAnswered;
	private boolean isHandsFreeOn;
	private boolean isMuted;
	AudioManager audioManager;
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_voice_call);
		//锁屏时也能显示来电页面，并保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		rootView = findViewById(R.id.ll_custom_common_title_root);
		backButton = (ImageView) findViewById(R.id.voice_call_page_backlayout_backbutton);
		cancelButton = (Button) findViewById(R.id.voice_call_page_callingordialing_layout_cancelbutton);
		rejectButton = (Button) findViewById(R.id.voice_call_page_callcomming_layout_reject_ptt);
		answerButton = (Button) findViewById(R.id.voice_call_page_callcomming_layout_answer_ptt);
		endCallButton = (Button) findViewById(R.id.voice_call_page_onthephone_layout_endcallbutton);
		avatarView = (CircleImageView) findViewById(R.id.civ_headPic);
		smallAvatarView = (CircleImageView) findViewById(R.id.voice_call_page_small_avatar);
		nameText = (TextView) findViewById(R.id.tv_name);
		subNameText = (TextView) findViewById(R.id.voice_call_page_small_name);
		handsFreeText = (TextView) findViewById(R.id.voice_call_page_handsfree_text);
		muteText = (TextView) findViewById(R.id.voice_call_page_mute_text);
		hintText = (TextView) findViewById(R.id.voice_call_page_hint_text);
		incomingLayout = (RelativeLayout) findViewById(R.id.voice_call_page_callcomming_layout);
		callingLayout = (RelativeLayout) findViewById(R.id.voice_call_page_callingordialing_layout);
		answeredLayout = (RelativeLayout) findViewById(R.id.voice_call_page_onthephone_layout);
		inCallLayout = (LinearLayout) findViewById(R.id.voice_call_page_onthephone_layout_buttons);
		handsFreeButton = (ImageView) findViewById(R.id.voice_call_page_onthephone_layout_handsfreebutton);
		muteButton = (ImageView) findViewById(R.id.voice_call_page_onthephone_layout_mutebutton);
		callTimer = (Chronometer) findViewById(R.id.voice_call_page_chronometer);
		return rootView;
	}
	
	@Override
	protected void initData() {
		
		//4.4版本以上改变状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//改变状态栏颜色
			setStatusBarTint(R.color.telephone_call_systembar_bg);
			enableTranslucentStatus();
			//返回按钮下移，避开状态栏
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AndroidUtils.dipToPx(25.0F), AndroidUtils.dipToPx(25.0F));
			lp.setMargins(AndroidUtils.dipToPx(15.0F), AndroidUtils.dipToPx(45.0F), 0, 0);
			backButton.setLayoutParams(lp);
		}
		
		//根据用户id获取对方用户信息
		Bundle bundle = getIntent().getExtras();
		// The starting intent must carry extras; userIdStr names the peer used for the cache
		// lookup, the call and the saved record.
		peerUserId = bundle.getString("userIdStr");
		// A cache miss gives null, and then the name and avatar views keep their layout defaults.
		MessageUserInfoBean infoBean = UserInfoCache.getInstance().getUserInfo(peerUserId);
		LogUtils.log("infoBean="+infoBean);
		ImageOptionsUtils.init(this);
		// One id per screen, used as the message id of the saved call record, so every save made
		// from this screen reuses it.
		callMessageId = UUID.randomUUID().toString();
		if (infoBean != null) {
			nameText.setText(infoBean.name);
			subNameText.setText(infoBean.name);
			//获取头像，缓存中没有则从服务端下载
			String url = "http://203.0.113.10:8282/app/resource/"+PresenterFactory.formatPicturePath(infoBean.headPicture);
			String imagePath = ImageCacheUtils.getCachedPath(url);
			if (imagePath == null) {
				ImageLoader.getInstance().displayImage(url, smallAvatarView);
				ImageLoader.getInstance().displayImage(url, avatarView);
			}else {
				ImageLoader.getInstance().displayImage("file://"+imagePath, smallAvatarView);
				ImageLoader.getInstance().displayImage("file://"+imagePath, avatarView);
			}
		}
		// A missing flag counts as an outgoing call.
		isIncomingCall = bundle.getBoolean("isComingCall",false);
		
		//注册电话状态监听器
		registerCallStateListener();
		//获取AudioManager
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		if (!isIncomingCall) {//拨打电话
			soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);//最多同时播放1个流
			// load works asynchronously and returns a sample id; playback is left to
			// VoiceSoundTask, which the handler runs 300 ms later.
			int outgoingStreamId = soundPool.load(this, R.raw.outgoing, 1);
			cancelButton.setVisibility(View.VISIBLE);
			incomingLayout.setVisibility(View.GONE);
			//播放拨打电话的声音
			handler.postDelayed(new VoiceSoundTask(this, outgoingStreamId), 300);
			try {
				//拨通电话
				EMChatManager.getInstance().makeVoiceCall(peerUserId);
			} catch (EMServiceNotReadyException e) {
				e.printStackTrace();
				// Clears the pending sound task and any other queued work on handler before
				// finishing, so the dial tone task does not run.
				handler.removeCallbacksAndMessages(null);
				ToastUtils.showToast(this, "服务未就绪，无法发起通话");
				finish();
			}
		}else {//接听电话
			cancelButton.setVisibility(View.GONE);
			incomingLayout.setVisibility(View.VISIBLE);
			callingLayout.setVisibility(View.GONE);
			answeredLayout.setVisibility(View.VISIBLE);
			//获取系统自带的铃声
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			//切换到铃声模式并打开扬声器
			audioManager.setMode(AudioManager.MODE_RINGTONE);
			audioManager.setSpeakerphoneOn(true);
			ringtone = RingtoneManager.getRingtone(this, uri);
			//播放铃声
			ringtone.play();
		}
	}
	
	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		rejectButton.setOnClickListener(this);
		answerButton.setOnClickListener(this);
		handsFreeButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		endCallButton.setOnClickListener(this);
	}
	
	/**
	 * Back always ends the call and saves a record with whatever endReason holds at that moment,
	 * CANCEL by default.
	 */
	@Override
	public void onBackPressed() {
		//挂断或结束通话
		EMChatManager.getInstance().endCall();
		// The chronometer text, such as "01:23", becomes the duration shown when endReason is
		// NORMAL.
		callDuration = callTimer.getText().toString();
		saveCallRecordMessage();
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voice_call_page_backlayout_backbutton://返回页面按钮
			//挂断或结束通话
			EMChatManager.getInstance().endCall();
			// Same steps as onBackPressed: end the call, read the timer text, save the record,
			// finish.
			callDuration = callTimer.getText().toString();
			saveCallRecordMessage();
			finish();
			break;
		// Stops the dial tone and the timer and ends the call, but neither saves a record nor
		// finishes here; isHangUp marks that the user ended it.
		case R.id.voice_call_page_onthephone_layout_endcallbutton://结束通话按钮
			if (soundPool != null) {
				soundPool.stop(soundStreamId);
			}
			callTimer.stop();
			isHangUp = true;
			//结束通话
			EMChatManager.getInstance().endCall();;
			break;
		// Cancel ends the call and closes without saving a record here, and endReason is left
		// unchanged.
		case R.id.voice_call_page_callingordialing_layout_cancelbutton://取消通话（拨打时出现）
			if (soundPool != null) {
				soundPool.stop(soundStreamId);
			}
			isHangUp = true;
			//结束通话
			EMChatManager.getInstance().endCall();
			finish();
			break;
		case R.id.voice_call_page_callcomming_layout_reject_ptt://拒绝
			if (ringtone != null) {
				ringtone.stop();
			}
			// A successful reject leaves the screen open; only when no call is active does this
			// branch save the record and finish.
			try {
				//拒绝接听
				EMChatManager.getInstance().rejectCall();
			} catch (EMNoActiveCallException e) {
				//没有通话请求
				e.printStackTrace();
				saveCallRecordMessage();
				finish();
			}
			endReason = VoiceCallResult.REFUSE;
			break;
		case R.id.voice_call_page_callcomming_layout_answer_ptt://接听
			if (ringtone != null) {
				ringtone.stop();
			}
			// Only an incoming call is answered through the call manager; for other calls the tap
			// just switches layouts and sets NORMAL.
			if (isIncomingCall) {
				try {
					//接听通话
					EMChatManager.getInstance().answerCall();
					// Routes the answered call's audio to the speaker through AudioRouter.
					AudioRouter.getInstance().enableSpeakerphone(audioManager);
					isAnswered = true;
				} catch (Exception e) {
					e.printStackTrace();
					saveCallRecordMessage();
					finish();
					break;
				}
			}
			cancelButton.setVisibility(View.GONE);
			callingLayout.setVisibility(View.GONE);
			answeredLayout.setVisibility(View.VISIBLE);
			inCallLayout.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the incoming buttons' space in the layout, unlike GONE.
			incomingLayout.setVisibility(View.INVISIBLE);
			inCallLayout.setVisibility(View.VISIBLE);
			// NORMAL makes any later saved record show the call duration.
			endReason = VoiceCallResult.NORMAL;
			break;
		case R.id.voice_call_page_onthephone_layout_mutebutton://关闭静音按钮
			if (!isMuted) {//当前麦克风可用，点击后禁用麦克风
				muteText.setText("关闭静音");
				audioManager.setMicrophoneMute(true);
			}else {
				muteText.setText("打开静音");
				audioManager.setMicrophoneMute(false);
			}
			// isMuted tracks the state just set, so each tap alternates the microphone between
			// muted and live.
			isMuted = !isMuted;
			break;
		case R.id.voice_call_page_onthephone_layout_handsfreebutton://打开免提按钮
			if (!isHandsFreeOn) {//当前免提可用，点击后禁用免提
				disableSpeakerphone();
				handsFreeText.setText("关闭免提");
			}else {
				enableSpeakerphone();
				handsFreeText.setText("打开免提");
			}
			// The flag starts false, so the first tap takes the disable branch and turns the
			// speaker off.
			isHandsFreeOn = !isHandsFreeOn;
			break;
		}
	}
	
	/**
	 * 设置手机扬声器
	 */
	@SuppressLint("InlinedApi")
	private void enableSpeakerphone() {
		// Turns the speaker on only when it is off, then switches to communication mode; a null
		// audioManager does nothing, and any exception is printed and swallowed.
		try {
			if (audioManager != null) {
				if (!audioManager.isSpeakerphoneOn()) {
					audioManager.setSpeakerphoneOn(true);//使用扬声器播放
				}
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取消手机扬声器
	 */
	@SuppressLint("InlinedApi")
	private void disableSpeakerphone() {
		// Same as enableSpeakerphone but turns the speaker off when it is on; the mode becomes
		// communication either way.
		try {
			if (audioManager != null) {
				if (audioManager.isSpeakerphoneOn()) {
					audioManager.setSpeakerphoneOn(false);
				}
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 注册通话状态监听器
	 */
	private void registerCallStateListener() {
		// Kept in a field so onDestroy removes the same instance that is added here.
		callStateListener = new VoiceCallStateListener(this);
		EMChatManager.getInstance().addCallStateChangeListener(callStateListener);
	}
	
	/**
	 * 保存通话记录消息
	 */
	final void saveCallRecordMessage() {
		// Stopping the ringtone here silences it on every path that saves a record.
		if (ringtone != null) {
			ringtone.stop();
		}
		EMMessage message;
		// An incoming call is stored as a message received from the peer, an outgoing one as a
		// message sent to the peer.
		if (isIncomingCall) {
			message = EMMessage.createReceiveMessage(Type.TXT);
			message.setFrom(peerUserId);
		}else {
			message = EMMessage.createSendMessage(Type.TXT);
			message.setReceipt(peerUserId);
		}
		//根据当前结束通话的状态设置消息内容
		TextMessageBody txtBody;
		// Maps endReason to the record text; only NORMAL adds data, appending callDuration such as
		// "01:23" after the duration label, and default gives the cancel text for any reason not
		// listed.
		switch (endReason) {
		case BEREFUSE://对方已拒绝
			txtBody = new TextMessageBody("对方已拒绝");
			break;
		case BUSY://对方正在通话中
			txtBody = new TextMessageBody("对方正在通话中");
			break;
		case CANCEL://主动取消
			txtBody = new TextMessageBody("已取消");
			break;
		case NORESPONSE://对方未接听
			txtBody = new TextMessageBody("对方未接听");
			break;
		case NORMAL://通话正常结束
			txtBody = new TextMessageBody("通话时长"+callDuration);
			break;
		case OFFLINE://对方不在线
			txtBody = new TextMessageBody("对方不在线");
			break;
		case REFUSE://已拒绝
			txtBody = new TextMessageBody("已拒绝");
			break;
		case UNANSWERED://未接听
			txtBody = new TextMessageBody("未接听");
			break;
		default:
			txtBody = new TextMessageBody("已取消");
			break;
		}
		message.setAttribute("chat_voice_call", true);//语音电话文本消息
		message.addBody(txtBody);
		message.setMsgId(callMessageId);
		EMChatManager.getInstance().saveMessage(message, false);
	}
	
	boolean isIncomingCall;
	String callDuration;
	private String callMessageId;
	private Ringtone ringtone;
	/**
	 * Within this class only reject (REFUSE) and answer (NORMAL) change it.
	 */
	VoiceCallResult endReason = VoiceCallResult.CANCEL;//默认是取消
	/**
	 * Created with this activity at construction; it runs VoiceSoundTask and is cleared when
	 * dialing fails.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new VoiceCallHandler(this);
	SoundPool soundPool;
	int soundStreamId;
	private VoiceCallStateListener callStateListener;

	@Override
	protected void onDestroy() {
		// Removes the listener added in initData so the call manager stops calling back into this
		// destroyed screen.
		EMChatManager.getInstance().removeCallStateChangeListener(callStateListener);
		super.onDestroy();
	}
}
