/*
 * Lets the user record a short voice introduction by holding a button, play it back and upload it.
 * Pressing the record icon calls startRecording, which clears the fixed output file, asks for the
 * microphone permission if it is missing, then starts an AMR recording and a one-second repeating
 * timer task. Releasing calls stopRecording unless recordBlocked was set on the permission path.
 * stopRecording throws away recordings shorter than a second and otherwise shows the duration and
 * the play area. The play area replays the file through the shared player, and the save button
 * uploads it with the stored user id and token.
 */
package com.brariro.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.piasy.rxandroidaudio.AudioRecorder;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.StorageUtils;
import com.brariro.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.Timer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordBriefActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	private Button titleRightButton, titleSecondButton, saveButton;
	private ImageView titleRightIcon, backButton;
	private TextView titleText, durationText, recordedHint, hintText;
	TextView countdownText;
	private RelativeLayout recordLayout, playLayout;
	private ImageView animationImage, recordButtonIcon;
	private AnimationDrawable voiceAnimation = null;
	/**
	 * Task for the current recording: replaced on each successful start and cancelled in
	 * stopRecording.
	 */
	private ProgressTimerTask countdownTask;
	/**
	 * One Timer serves every recording in this activity; once onDestroy cancels it, it cannot
	 * schedule again.
	 */
	private Timer timer;
	private AudioRecorder audioRecorder;
	private RxAudioPlayer audioPlayer;
	/**
	 * Always the same path, so each new press overwrites the previous recording; null until the
	 * first press.
	 */
	private File voiceFile;
	
	/**
	 * Reset to 0 at every start and every stop.
	 */
	int elapsedSeconds = 0;
	TextPopup uploadDialog;
	SingleButtonPopup menuPopup;
	/**
	 * Set when a press only triggered the permission request, so the matching ACTION_UP skips
	 * stopRecording; cleared at the start of each press.
	 */
	boolean recordBlocked;
	@SuppressLint("HandlerLeak")
	Handler handler = new RecordBriefHandler(this);
	private View.OnClickListener popupClickListener = new RecordBriefLogoutListener(this);
	
	private int userId;
	private String token;
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_record_brief);
		titleView = findViewById(R.id.layout_title);
		titleRightButton = (Button) findViewById(R.id.btn_title_right);
		backButton = (ImageView) findViewById(R.id.title_back);
		titleSecondButton = (Button) findViewById(R.id.btn_title_second);
		titleRightIcon = (ImageView) findViewById(R.id.iv_title_right);
		titleText = (TextView) findViewById(R.id.tv_title_text);
		saveButton = (Button) findViewById(R.id.btn_title_last);
		recordLayout = (RelativeLayout) findViewById(R.id.layout_record_brief_play_icon);
		playLayout = (RelativeLayout) findViewById(R.id.layout_record_brief_play);
		animationImage = (ImageView) findViewById(R.id.image_record_brief_play_animation);
		recordButtonIcon = (ImageView) findViewById(R.id.image_record_brief_record_btn_icon);
		durationText = (TextView) findViewById(R.id.text_record_brief_play_time);
		countdownText = (TextView) findViewById(R.id.text_record_brief_countdown_hint);
		recordedHint = (TextView) findViewById(R.id.text_record_brief_hint);
		hintText = (TextView) findViewById(R.id.text_record_brief_press_hint);
		return titleView;
	}

	@Override
	protected void initData() {
		titleRightButton.setVisibility(View.GONE);
		titleSecondButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.VISIBLE);
		titleRightIcon.setVisibility(View.GONE);
		titleText.setText("语音介绍");
		saveButton.setText("保存");
		// The int user id (key "userIdStr") and the token are read once here and sent with every
		// upload.
		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		// Created once and reused for every upload.
		uploadDialog = new TextPopup(AndroidUtils.getAppContext());
		uploadDialog.setMessage("正在上传");
		timer = new Timer();
		// Player and recorder are shared instances returned by getInstance, not owned by this
		// screen.
		audioPlayer = RxAudioPlayer.getInstance();
		audioRecorder = AudioRecorder.getInstance();
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		recordButtonIcon.setOnTouchListener(this);
		backButton.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}
	
	/**上传语音文件*/
	private void uploadVoice(File audioFile) {
		// The progress popup appears before the request; the result goes to
		// UploadRecordBriefCallback bound to this activity.
		uploadDialog.showAtLocation(backButton, Gravity.CENTER, 0, 0);
		RequestParam param1 = new RequestParam("token", token);
		RequestParam param2 = new RequestParam("userIdStr", String.valueOf(userId));
		RequestParam params[] = new RequestParam[] {param1, param2};
		// Sends the file under the field name "files" with token and userIdStr as extra
		// parameters.
		OkHttpClientUtils.getInstance().uploadFile("http://203.0.113.10:8282/app/setup/uploadVoice.do",
				"files", audioFile, params, new UploadRecordBriefCallback(this), null);
	}
	
	/**播放语音文件*/
	private void playVoice(File audioFile) {
		// Plays at full volume on both channels with no looping. The work runs on the io scheduler
		// and results come back on the main thread: StartPlaybackAction receives each emitted
		// value and StopPlaybackAction runs when playback completes.
		audioPlayer.play(PlayConfig.file(audioFile).leftVolume(1).rightVolume(1)
				.looping(false).build())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnCompleted(new StopPlaybackAction(this))
        .subscribe(new StartPlaybackAction(this));
	}
	
	/**
	 * Runs on ACTION_UP. The value returned by stopRecord is treated as whole seconds and decides
	 * whether the file is kept.
	 */
	final void stopRecording() {
		elapsedSeconds = 0;
		int seconds = audioRecorder.stopRecord();
		// Null until the first successful start, so a release before any recording has started
		// skips the cancel.
		if(countdownTask != null) {
			countdownTask.cancel();
		}
		countdownText.setVisibility(View.GONE);
		LogUtils.log("结束seconds=" + seconds);
		// Example: a tap released at once gives 0, so the file is deleted and save turns gray. A 5
		// second hold shows 5" and a green save button.
		if(seconds < 1) {
			ToastUtils.showToast(RecordBriefActivity.this, "录音时间太短");
			// 太短的录音不保留, 不能试听或上传
			voiceFile.delete();
			saveButton.setBackgroundResource(R.drawable.bg_button_gray);
			recordedHint.setVisibility(View.GONE);
		} else {
			durationText.setText(String.valueOf(seconds) + '"');
			saveButton.setBackgroundResource(R.drawable.bg_button_green);
			recordedHint.setVisibility(View.VISIBLE);
		}
		// The play area shows in both branches. After a too-short take the file is gone, so play
		// and save fall back to the "record first" toast.
		playLayout.setVisibility(View.VISIBLE);
		hintText.setText("按住录音");
		recordButtonIcon.setImageResource(R.drawable.record_button_normal);
	}
	
	@SuppressLint("InlinedApi")
	private void startRecording() {
		// Resets the per-press state before anything can return early.
		elapsedSeconds = 0;
		recordBlocked = false;
		// Fixed name under storage/voice/, so only one recording exists at a time.
		voiceFile = new File(StorageUtils.getStoragePath() + "voice" + File.separator
				+ "brief" + ".amr");
		// Creates the voice folder on first use. Without it the recorder would have no directory
		// to write into.
		voiceFile.getParentFile().mkdirs();
		// The old recording is removed as soon as a new press begins, even if this press later
		// fails or is too short.
		if(voiceFile.exists()) {
			voiceFile.delete();
		}
		// Without the permission, this press only requests it; the user has to press again after
		// granting.
		if(!RxPermissions.getInstance(AndroidUtils.getAppContext())
				.isGranted(Manifest.permission.RECORD_AUDIO)) {
			RxPermissions.getInstance(AndroidUtils.getAppContext())
			.request(Manifest.permission.RECORD_AUDIO).subscribe(new PermissionResultAction(this));
			// 等用户授权后再按住录音; 这次抬起不结束录音
			recordBlocked = true;
			return;
		}
		// Records from the microphone into a 3GPP file with the AMR narrowband encoder at 8000 Hz.
		// A false return means nothing was started.
		boolean started = audioRecorder.startRecord(MediaRecorder.AudioSource.MIC,
				MediaRecorder.OutputFormat.THREE_GPP, 
				MediaRecorder.AudioEncoder.AMR_NB, 8000, 16, voiceFile);
		if(started) {
			countdownTask = new ProgressTimerTask(this);
			// First run one second after the press, then every second, to match the "60s" text set
			// below.
			timer.schedule(countdownTask, 1000, 1000);
			countdownText.setVisibility(View.VISIBLE);
			hintText.setText("松开结束");
			countdownText.setText("60s");
			recordButtonIcon.setImageResource(R.drawable.record_button_recording);
			recordedHint.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
		} else {
			// recordBlocked stays false here, so the release still goes through stopRecording.
			ToastUtils.showToast(RecordBriefActivity.this, "录音失败");
		}
	}
	
	/**
	 * Builds a new popup on each call, wired to popupClickListener and anchored on backButton at
	 * the center.
	 */
	final void showMenuPopup() {
		menuPopup = new SingleButtonPopup(this, popupClickListener);
		menuPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * The null check covers calls made before startAnimation has ever run. The icon always returns
	 * to the static image.
	 */
	final void stopAnimation() {
		if(voiceAnimation != null) {
			voiceAnimation.stop();
		}
		animationImage.setImageResource(R.drawable.ease_chatfrom_voice_playing);
	}
	
	final void startAnimation() {
		// Loading the animation resource makes getDrawable return an AnimationDrawable, which the
		// cast on the next line needs.
		animationImage.setImageResource(R.anim.voice_from_icon);
		voiceAnimation = (AnimationDrawable) animationImage.getDrawable();
		voiceAnimation.start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.layout_record_brief_play_icon:
			// voiceFile is null before the first press, and the file may have been deleted after a
			// short take, so both are checked.
			boolean exist = voiceFile != null && voiceFile.exists();
			if(exist) {
				playVoice(voiceFile);
			} else {
				ToastUtils.showToast(RecordBriefActivity.this, "请先录制一段语音吧");
			}
			break;
		case R.id.btn_title_last:
			boolean existFile = voiceFile != null && voiceFile.exists();
			if(existFile) {
				uploadVoice(voiceFile);
			} else {
				ToastUtils.showToast(RecordBriefActivity.this, "请先录制一段语音吧");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(audioPlayer != null) {
			audioPlayer.stopPlay();
		}
		// Cancelling the timer also drops any countdown task still scheduled on it.
		timer.cancel();
	}

	/**按下开始录音,抬起结束录音*/
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true for ACTION_DOWN keeps the rest of the gesture, including ACTION_UP,
		// coming to this listener.
		boolean handled =false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startRecording();
			handled = true;
			break;
		case MotionEvent.ACTION_UP:
			// Skips the stop for a press that only asked for permission, so nothing is stopped or
			// deleted for it.
			if(recordBlocked == false) {
				stopRecording();
				handled = true;
			}
			break;
		default:
			break;
		}
		return handled;
	}
}
