/*
 * Runs one video call, either placing it or answering it depending on the "isComingCall" intent
 * extra. initView binds the call screens. initData fills in the peer's name and avatar, links the
 * local preview and remote surfaces to the chat library's video helper through a
 * VideoCallRenderer, and registers a call-state listener. It then either schedules the outgoing
 * call start or rings for an incoming call. Clicks answer, reject, cancel or end the call and
 * toggle camera and keyboard labels, and saveCallRecord stores the outcome held in callState as a
 * local text message.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import com.easemob.chat.EMVideoCallHelper;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EMNoActiveCallException;
import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.database.UserInfoCache;
import com.brariro.helper.VideoCallRenderer;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.AudioRouter;
import com.brariro.utils.AvatarCache;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.UUID;

public class VideoCallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every instance of this activity shares it; onDestroy clears it so the reference
     * does not outlive the screen that owns the view.
     */
    private static SurfaceView remoteSurface;

    SurfaceView localSurface;

    String peerUserId;

    protected TextView statusText;

    Chronometer timer;

    RelativeLayout outgoingLayout;

    RelativeLayout connectedLayout;

    LinearLayout controlLayout;

    ImageView speakerIcon;

    Button cancelButton;

    /**
     * Read from the "isComingCall" extra; it picks the ringing branch in initData and the message
     * direction in saveCallRecord.
     */
    boolean isComingCall;

    /**
     * Chronometer text captured just before a record is saved; only the NORMAL message body uses
     * it.
     */
    String durationText;

    VideoCallRenderer videoCallRenderer;

    private boolean keyboardOff;

    private ImageView keyboardIcon;

    private TextView  keyboardText;

    private ImageView cameraIcon;

    private boolean cameraOff;

    private TextView  cameraText;

    private ImageView hangUpIcon;

    private TextView  nameText;

    private TextView  nameTextSmall;

    private CircleImageView peerAvatar;
    private CircleImageView peerAvatarSmall;

    private RelativeLayout incomingLayout;

    private Button      answerButton;
    private Button      rejectButton;
    private Button      endCallButton;
    private Ringtone    ringtone;

    private SurfaceHolder localHolder;
    private SurfaceHolder remoteHolder;

    protected boolean hungUp;
    /**
     * Random UUID made once in initData and used as the saved record's message id.
     */
    private String     callId;

    /**
     * Stream handle that the cancel and end-call buttons pass to soundPool.stop to silence the
     * outgoing ring.
     */
    int streamId;

    boolean answered;

    /**
     * Starts as CANCEL, which matches no case in saveCallRecord's switch, so a call saved before
     * anything changes it is recorded with the default cancelled text.
     */
    CallResult callState = CallResult.CANCEL;

    EMVideoCallHelper videoCallHelper;
    AudioManager audioManager;

    /**
     * Created only for outgoing calls, so the buttons that stop it check it for null first.
     */
    SoundPool soundPool;


    @Override
    protected View initView() {
        setContentView(R.layout.activity_video_call);
        // These flags turn the screen on, keep it on, and let the call screen show over the lock
        // screen, so an incoming call can be answered without unlocking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        rootView = findViewById(R.id.root_layout);
        hangUpIcon = (ImageView) findViewById(R.id.iv_video_call_cancel);
        cancelButton = (Button) findViewById(R.id.call_cancel);
        rejectButton = (Button) findViewById(R.id.reject_call);
        answerButton = (Button) findViewById(R.id.answer_call);
        endCallButton = (Button) findViewById(R.id.end_call);
        peerAvatar = (CircleImageView) findViewById(R.id.iv_video_call_avatar);
        peerAvatarSmall = (CircleImageView) findViewById(R.id.civ_video_call_small);
        nameText = (TextView) findViewById(R.id.tv_video_call_name);
        nameTextSmall = (TextView) findViewById(R.id.tv_video_call_name_small);
        keyboardText = (TextView) findViewById(R.id.tv_video_call_keyboard);
        cameraText = (TextView) findViewById(R.id.tv_video_call_camera);
        statusText =(TextView) findViewById(R.id.status);
        incomingLayout = (RelativeLayout) findViewById(R.id.call_in);
        outgoingLayout = (RelativeLayout) findViewById(R.id.calling);
        connectedLayout = (RelativeLayout) findViewById(R.id.connected);
        controlLayout = (LinearLayout) findViewById(R.id.ll_video_call_control);
        speakerIcon = (ImageView) findViewById(R.id.iv_video_call_telephone);
        keyboardIcon = (ImageView) findViewById(R.id.iv_video_call_keyboard);
        cameraIcon = (ImageView) findViewById(R.id.iv_video_call_camera);
        timer = (Chronometer) findViewById(R.id.chronometer_video_call);
        remoteSurface = (SurfaceView) findViewById(R.id.opposite_surface);
        localSurface = (SurfaceView) findViewById(R.id.local_surface);

        return rootView;
    }

    @Override
    protected void initData() {
        // On KitKat and later the status bar is tinted and made translucent, so the layout extends
        // under it. The hang-up icon is rebuilt as 25x25 dp with a 45 dp top margin and a 15 dp
        // left margin to sit below the bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            setStatusBarTint(R.color.black);
            enableTranslucentStatus();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    AndroidUtils.dipToPx(25.0F), AndroidUtils.dipToPx(25.0F));
            layoutParams.setMargins(AndroidUtils.dipToPx(15.0F),AndroidUtils.dipToPx(45.0F),0,0);
            hangUpIcon.setLayoutParams(layoutParams);
        }
        Bundle bundle=getIntent().getExtras();
        // The intent must carry extras with the peer's id under "userIdStr"; a missing bundle
        // throws a NullPointerException here.
        peerUserId = bundle.getString("userIdStr");
        // bean is null when the peer is not in the cache; both the avatar and name steps check for
        // that.
        MessageUserInfoBean bean =UserInfoCache.getInstance().getUserInfo(peerUserId);
        ImageOptionsUtils.init(this);
        callId = UUID.randomUUID().toString();
        Bitmap avatarBitmap = AvatarCache.getInstance().get(peerUserId);

        // Avatar sources are tried in order: an in-memory bitmap, then a file already cached for
        // the avatar URL, then the URL itself. With no bitmap and no bean, the views keep their
        // layout images.
        if(avatarBitmap!=null){
            peerAvatar.setImageBitmap(avatarBitmap);
            peerAvatarSmall.setImageBitmap(avatarBitmap);
        }else if(bean!=null){
            String headUrl ="http://203.0.113.10:8282/app/resource/"+bean.headPicture;
            String headPath = ImageCacheUtils.getCachedPath(headUrl);
            if(headPath==null){
                ImageLoader.getInstance().displayImage(headUrl,peerAvatarSmall);
                ImageLoader.getInstance().displayImage(headUrl,peerAvatar);
            }else{
                ImageLoader.getInstance().displayImage("file://"+headPath,peerAvatarSmall);
                ImageLoader.getInstance().displayImage("file://"+headPath,peerAvatar);
            }
        }
        if(bean!=null){
            nameText.setText(bean.name);
            nameTextSmall.setText(bean.name);
        }
        // The local preview is placed above the remote surface in z-order, so it overlays the full
        // remote picture instead of being hidden behind it.
        localSurface.setZOrderMediaOverlay(true);
        localSurface.setZOrderOnTop(true);
        localHolder = localSurface.getHolder();
        videoCallHelper = EMVideoCallHelper.getInstance();
        videoCallRenderer = new VideoCallRenderer(videoCallHelper, localHolder);
        remoteSurface.setVisibility(View.VISIBLE);
        remoteHolder = remoteSurface.getHolder();
        // The remote surface is handed to the helper so incoming video is drawn there; onDestroy
        // later sets it back to null.
        videoCallHelper.setSurfaceView(remoteSurface);
        localHolder.addCallback(new VideoSurfaceCallback(this));
        remoteHolder.addCallback(new VideoSurfaceHandler(this));

        isComingCall = bundle.getBoolean("isComingCall", false);

        registerCallListener();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (!isComingCall) {
            // At most one stream, on the ring stream. load returns a sound id, not a playing
            // stream id, and that id is handed to the start runnable.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            int outgoingStreamId = soundPool.load(this, R.raw.outgoing, 1);

                cancelButton.setVisibility(View.VISIBLE);
                incomingLayout.setVisibility(View.GONE);

                // start the outgoing call shortly after the ring sound is loaded
                callHandler.postDelayed(new VideoCallStartRunnable(this, outgoingStreamId), 300L);
        } else {
            // Incoming: the cancel button is hidden and the answer/reject panel is shown, and the
            // device's default ringtone plays through the speaker in ringtone mode.
            cancelButton.setVisibility(View.GONE);
            incomingLayout.setVisibility(View.VISIBLE);
            outgoingLayout.setVisibility(View.GONE);
            connectedLayout.setVisibility(View.VISIBLE);
            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            ringtone = RingtoneManager.getRingtone(this, ringUri);
            ringtone.play();
        }

    }



    @Override
    protected void initListener() {
        hangUpIcon.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        speakerIcon.setOnClickListener(this);
        keyboardIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        endCallButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        EMChatManager.getInstance().endCall();
        // The chronometer text is read before saving because a NORMAL record includes it; e.g. an
        // 83-second call yields the duration label followed by "01:23".
        durationText = timer.getText().toString();
        saveCallRecord();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video_call_cancel:
                EMChatManager.getInstance().endCall();
                durationText = timer.getText().toString();
                saveCallRecord();
                finish();
                break;
            case R.id.call_cancel:
                // Cancelling an outgoing call silences the ring and marks the local hang-up before
                // ending the call and closing.
                if (soundPool != null)
                    soundPool.stop(streamId);
                hungUp = true;
                EMChatManager.getInstance().endCall();
                finish();
                break;
            case R.id.reject_call:
                // reject the incoming call
                if (ringtone != null)
                    ringtone.stop();
                try {
                    // If rejectCall throws EMNoActiveCallException, the catch block saves a record
                    // and closes the screen.
                    EMChatManager.getInstance().rejectCall();
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();
                    saveCallRecord();
                    finish();
                }
                // REFUSE makes any later saveCallRecord write the rejected text.
                callState = CallResult.REFUSE;

                break;

            case R.id.answer_call:
                // 接听电话
                if (ringtone != null)
                    ringtone.stop();
                try {
                    // Only an incoming call starts capture, answers and routes audio to the
                    // speakerphone; the screen switch and NORMAL state below apply in either case.
                    if (isComingCall) {
                        videoCallRenderer.setCapturing(true);
                        EMChatManager.getInstance().answerCall();
                        AudioRouter.getInstance().enableSpeakerphone(audioManager);
                        answered = true;
                    }
                    speakerIcon.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    outgoingLayout.setVisibility(View.GONE);
                    connectedLayout.setVisibility(View.VISIBLE);
                    controlLayout.setVisibility(View.VISIBLE);
                    incomingLayout.setVisibility(View.INVISIBLE);
                    controlLayout.setVisibility(View.VISIBLE);

                    callState = CallResult.NORMAL;
                } catch (Exception e) {
                    e.printStackTrace();
                    saveCallRecord();
                    finish();
                    return;
                }
                break;
            case R.id.end_call:
                if (soundPool != null)
                    soundPool.stop(streamId);
                // Stopping the chronometer freezes the duration text that a later record reads;
                // this case does not finish the activity itself.
                timer.stop();
                hungUp = true;
                EMChatManager.getInstance().endCall();
                break;
            case R.id.iv_video_call_camera:
                // Example: the first click, with cameraOff false, stops capture and swaps in the
                // camera-off icon; cameraOff then becomes true, so the next click restarts
                // capture.
                if(!cameraOff){
                    cameraIcon.setImageDrawable(AndroidUtils.getResources2().getDrawable(R.drawable.video_call_camera_off_normal));
                    cameraText.setText("关闭摄像头");
                    videoCallRenderer.setCapturing(false);
                }else{
                    cameraIcon.setImageDrawable(AndroidUtils.getResources2().getDrawable(R.drawable.video_call_camera_enable_normal));
                    cameraText.setText("打开摄像头");
                    videoCallRenderer.setCapturing(true);
                }
                cameraOff = !cameraOff;
                break;
            case R.id.iv_video_call_keyboard:
                // Only the label and keyboardOff change; no capture or audio state is touched.
                if(!keyboardOff){
                    keyboardText.setText("关闭键盘");
                }else{
                    keyboardText.setText("打开键盘");
                }
                keyboardOff = !keyboardOff;
                break;

            default:
                break;
        }
    }


    /**
     * Stops any ringtone, then writes the call outcome into chat history as a text message. An
     * outgoing call gives a sent message addressed to the peer, and an incoming one gives a
     * received message from the peer. The body text follows callState, the "chat_video_call"
     * attribute marks the message as a call record, and callId becomes its message id.
     */
    final void saveCallRecord() {
        if (ringtone != null)
            ringtone.stop();

        EMMessage message;
        if (!isComingCall) {
            message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setReceipt(peerUserId);
        } else {
            message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(peerUserId);
        }

        TextMessageBody txtBody;
        // Each CallResult maps to one fixed text; e.g. BUSY gives the peer-busy text, and NORMAL
        // prepends the duration label to durationText.
        switch (callState) {
            case NORMAL:
                txtBody = new TextMessageBody("通话时长" + durationText);
                break;
            case REFUSE:
                txtBody = new TextMessageBody("已拒绝");
                break;
            case BEREFUSE:
                txtBody = new TextMessageBody("对方已拒绝");
                break;
            case UNANSWERED:
                txtBody = new TextMessageBody("未接听");
                break;
            case OFFLINE:
                txtBody = new TextMessageBody("对方不在线");
                break;
            case NORESPONSE:
                txtBody = new TextMessageBody("对方未接听");
                break;
            case BUSY:
                txtBody = new TextMessageBody("对方正在通话中");
                break;
            default:
                txtBody = new TextMessageBody("已取消");
                break;

        }
        message.setAttribute("chat_video_call", true);
        message.addBody(txtBody);
        message.setMsgId(callId);
        EMChatManager.getInstance().saveMessage(message, false);
    }

    /**
     * The listener is kept in a field so onDestroy can remove the same instance from the chat
     * manager.
     */
    private void registerCallListener() {
        callStateListener = new VideoCallStateListener(this);
        EMChatManager.getInstance().addCallStateChangeListener(callStateListener);
    }

    @SuppressLint("HandlerLeak")
    Handler callHandler = new VideoCallHandler(this);
    private VideoCallStateListener callStateListener;

    @Override
    protected void onDestroy() {
        // Teardown order: the listener is removed, the remote surface is detached from the helper,
        // and the renderer is released before both references are dropped.
        EMChatManager.getInstance().removeCallStateChangeListener(callStateListener);
        videoCallHelper.setSurfaceView(null);
        videoCallRenderer.release();
        remoteSurface = null;
        videoCallRenderer = null;
        super.onDestroy();
    }

}
