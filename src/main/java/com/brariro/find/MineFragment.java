/*
 * Shows a personal-center screen whose rows depend on whether the stored user is a teacher
 * (userType "0") or not. createView inflates the layout and caches its widgets. initData needs
 * those widgets: it shows a loading state, reads the stored user id and token, loads the local
 * user record, toggles the teacher-only rows and calls the presenter, or opens a login popup when
 * no record exists. Presenter results return through the RegisterView callbacks, which fill the
 * views and keep authenticateStatus for onClick. onResume repeats this setup when a preference
 * flag is set, and the voice row plays or downloads a recording.
 */
package com.brariro.find;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.brariro.R;
import com.brariro.activity.AlbumActivity;
import com.brariro.activity.PersonalityInfomationActivity;
import com.brariro.activity.WalletActivity;
import com.brariro.activity.student.StudentReleaseTaskListActivity;
import com.brariro.activity.teacher.TeacherAuthenticateStepOneActivity;
import com.brariro.activity.teacher.TeacherCustomServiceTimeActivity;
import com.brariro.activity.teacher.TeacherEvaluateActivity;
import com.brariro.activity.teacher.TeacherParticipateTaskActivity;
import com.brariro.activity.teacher.TeacherSetingMyMicrolectureActivity;
import com.brariro.activity.teacher.TeacherSetingMyServicePriceActivity;
import com.brariro.base.BaseFragment;
import com.brariro.bean.UserInfoBean;
import com.brariro.contract.RegisterPresenter;
import com.brariro.contract.RegisterView;
import com.brariro.database.LoadingHelper;
import com.brariro.database.UserInfoDao;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.presenter.TaskDetailPresenter;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.ToastUtils;
import com.brariro.utils.VoiceFileCache;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description 个人中心
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, RegisterView {

    private RelativeLayout profileLayout;//个人资料
    private RelativeLayout taskLayout;//参与的任务
    private RelativeLayout walletLayout;//钱包
    private RelativeLayout microlectureLayout;//微课
    private RelativeLayout authRowLayout;//实名认证
    private RelativeLayout evaluateLayout;//教师评价
    private RelativeLayout serviceTimeLayout;//服务时间设置
    private RelativeLayout servicePriceLayout;//收费设置
    private RelativeLayout authLayout;//认证  相册

    private CircleImageView avatarView;//头像
    private TextView nameText;//姓名
    private TextView durationText;//时长
    private TextView taskCountText;//任务数量
    private ImageView voiceView;//语音图标
    private TextView authText;//认证文字
    private LinearLayout contentLayout;
    private ImageView authIcon;
    private ImageView avatarBackground;
    private RelativeLayout verifyLayout;
    private TextView levelText;
    /**
     * Package-private so DelayedInitTask can call showContent on it; it wraps contentLayout, so it
     * can only be built after createView has run.
     */
    LoadingHelper viewHelper;
    /**
     * Starts as "1", so until showOralIdentifyState reports another status, both verification rows
     * ignore clicks in onClick.
     */
    private String authenticateStatus = "1";
    private RegisterPresenter presenter;
    private String token;
    private UserInfoDao userInfoDao;
    private UserInfoBean userInfo;
    private ImageView rankIcon;
    private RxAudioPlayer audioPlayer;
    /**
     * Holds only the voice download subscription, which onDestroy cancels; the playback
     * subscription made in playVoice is not kept.
     */
    private Subscription voiceSubscription;
    private AnimationDrawable voiceAnimation;
    /**
     * Package-private so LoginPopupListener can dismiss it; onRefresh replaces it with a new popup
     * on each call.
     */
    SingleButtonPopup popupWindow;
    /**
     * Copied from the user record. It stays null when no record was found, and null or any value
     * other than "0" takes the non-teacher paths in bindUserInfo and onClick.
     */
    private String userType;
    private int userId;
    @Override
    public View createView() {
        // The layout is inflated with the application context and no parent, so the fragment's
        // container does not supply layout params here.
        View view = View.inflate(AndroidUtils.getAppContext(), R.layout.fragment_me, null);
        profileLayout = (RelativeLayout) view.findViewById(R.id.mine_my_profile_select_layout);
        authLayout = (RelativeLayout) view.findViewById(R.id.mine_photograph_layout);
        contentLayout = (LinearLayout) view.findViewById(R.id.mine_content_layout);
        taskLayout = (RelativeLayout) view.findViewById(R.id.mine_join_task_layout);
        servicePriceLayout = (RelativeLayout) view.findViewById(R.id.mine_service_price_layout);
        walletLayout = (RelativeLayout) view.findViewById(R.id.mine_wallet_layout);
        microlectureLayout = (RelativeLayout) view.findViewById(R.id.mine_microlecture_layout);
        authRowLayout = (RelativeLayout) view.findViewById(R.id.mine_authentication_layout);
        authIcon = (ImageView) view.findViewById(R.id.mine_authentication_iv);
        avatarBackground = (ImageView) view.findViewById(R.id.mine_avatar_background);
        voiceView = (ImageView) view.findViewById(R.id.mine_my_voice_layout);
        authText = (TextView) view.findViewById(R.id.mine_authentication_layout_tip);
        evaluateLayout = (RelativeLayout) view.findViewById(R.id.mine_teachers_evaluation_layout);
        verifyLayout = (RelativeLayout) view.findViewById(R.id.mine_verify_layout);
        serviceTimeLayout = (RelativeLayout) view.findViewById(R.id.mine_custom_time_layout);
        rankIcon = (ImageView) view.findViewById(R.id.mine_authenticated_level_iv);
        avatarView = (CircleImageView) view.findViewById(R.id.mine_avatar_iv);
        nameText = (TextView) view.findViewById(R.id.mine_nickname_tv);
        levelText = (TextView) view.findViewById(R.id.mine_authenticated_level_tv);
        durationText = (TextView) view.findViewById(R.id.volume_left_tv);
        taskCountText = (TextView) view.findViewById(R.id.task_finished_tv);
        return view;
    }

    @Override
    public void initData() {
        // Must run after createView, because contentLayout is null until then.
        viewHelper = new LoadingHelper(contentLayout);
        // A TaskDetailPresenter is used through the RegisterPresenter type; setPresenter can later
        // replace it.
        presenter = new TaskDetailPresenter(this);
        viewHelper.showLoading();
        audioPlayer = RxAudioPlayer.getInstance();
        // After 200 ms the content replaces the loading state, whether or not any presenter result
        // has arrived by then.
        AndroidUtils.runOnMainThreadDelayed(new DelayedInitTask(this), 200);

        // The id is stored as an int under "userIdStr" and turned back into a string (for example
        // 42 becomes "42") for the DAO and presenter calls.
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
        userInfoDao = UserInfoDao.getInstance();
        userInfo = userInfoDao.queryUserInfo(userId + "");
        if (userInfo != null) {
            userType = userInfo.userType;
            // "0" selects the teacher branch, which shows the six teacher rows and calls
            // checkPhone. Any other value, including null, hides them and calls sendRegisterCode
            // instead.
            if ("0".equals(userType)) {
                //老师
                verifyLayout.setVisibility(View.VISIBLE);
                serviceTimeLayout.setVisibility(View.VISIBLE);
                authRowLayout.setVisibility(View.VISIBLE);
                evaluateLayout.setVisibility(View.VISIBLE);
                microlectureLayout.setVisibility(View.VISIBLE);
                servicePriceLayout.setVisibility(View.VISIBLE);
                presenter.checkPhone(userId + "");
            } else {
                //学生
                verifyLayout.setVisibility(View.GONE);
                serviceTimeLayout.setVisibility(View.GONE);
                authRowLayout.setVisibility(View.GONE);
                evaluateLayout.setVisibility(View.GONE);
                microlectureLayout.setVisibility(View.GONE);
                servicePriceLayout.setVisibility(View.GONE);
                presenter.sendRegisterCode(userId + "");
            }
            String headPicture = userInfo.headPicture;
            if (!TextUtils.isEmpty(headPicture)) {
                //下载图片
                String imageUrl = "http://203.0.113.10:8282/app/resource/" + headPicture;
                //得到路径
                String localPath = ImageCacheUtils.getCachedPath(imageUrl);
                if (localPath == null) {

                    ImageLoader.getInstance().displayImage(imageUrl, avatarView);
                    ImageLoader.getInstance().displayImage(imageUrl, avatarBackground);
                } else {
                    //直接 显示
                    ImageLoader.getInstance().displayImage("file://" + localPath, avatarView);
                    ImageLoader.getInstance().displayImage("file://" + localPath, avatarBackground);
                }
                // A gray MULTIPLY filter darkens the background copy of the avatar; the round
                // avatar is left unfiltered.
                avatarBackground.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
        }else{
            // With no local user record there is nothing to show, so the login popup opens
            // instead.
            onRefresh();
        }

    }

    @Override
    public void setPresenter(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStatusChanged(String status) {

    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // The newer record replaces the one from the DAO, so a later voice click uses this
        // record's voice value.
        this.userInfo = userInfoBean;
        LogUtils.log("userInfo=" + this.userInfo);
        bindUserInfo(this.userInfo);
    }

    /**
     * Fills the header from a presenter result. An empty name leaves the current text in place,
     * and the avatar is loaded the same way initData loads it.
     */
    private void bindUserInfo(UserInfoBean userInfo) {
        String name = userInfo.name;
        String isActive = userInfo.isActive;
        String headPicture = userInfo.headPicture;
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
        durationText.setText(PresenterFactory.formatTimeLength(userInfo.timeLength));
        taskCountText.setText(userInfo.taskCount);
        if (!TextUtils.isEmpty(headPicture)) {
            //下载图片
            String imageUrl = "http://203.0.113.10:8282/app/resource/" + headPicture;
            //得到路径
            String localPath = ImageCacheUtils.getCachedPath(imageUrl);
            if (localPath == null) {

                ImageLoader.getInstance().displayImage(imageUrl, avatarView);
                ImageLoader.getInstance().displayImage(imageUrl, avatarBackground);
            } else {
                //直接 显示
                ImageLoader.getInstance().displayImage("file://" + localPath, avatarView);
                ImageLoader.getInstance().displayImage("file://" + localPath, avatarBackground);
            }
            avatarBackground.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }

        // Checks the userType field taken from the stored record, not the bean passed in, so the
        // authentication views change only when that field is "0".
        if ("0".equals(userType)){
            //认证了
            if ("1".equals(isActive)) {
                authIcon.setImageResource(R.drawable.mine_not_authentication);
                authText.setText("身份认证");
                levelText.setText("口语等级");

                if ("3".equals(userInfo.rank)) {
                    rankIcon.setImageResource(R.drawable.authenticated_icon_verify_white);
                } else if ("4".equals(userInfo.rank)) {
                    rankIcon.setImageResource(R.drawable.authenticated_icon_verify_normal);
                } else if ("5".equals(userInfo.rank)) {
                    rankIcon.setImageResource(R.drawable.authenticated_icon_verify_advanced);
                } else {
                    rankIcon.setImageResource(R.drawable.authenticated_icon_verify_white);
                }

            } else if ("0".equals(isActive)) {
                //未认证
                presenter.register(userId + "", token);
                authIcon.setImageResource(R.drawable.authenticated_ready_flag_icon);
                rankIcon.setImageResource(R.drawable.authenticated_not_verify_icon);
            }

        }

        // The voice icon is visible only when the record has a voice value, so the voice click
        // case in onClick is reachable only with a non-empty value while this applies.
        if (TextUtils.isEmpty(userInfo.voice)) {
            voiceView.setVisibility(View.GONE);
        } else {
            voiceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOralIdentifyState(String authenticateStatus) {
        // The status is kept for onClick. "1" and "-2" block the verification screen, and every
        // other value, including null, shows the "click to verify" text and allows it.
        this.authenticateStatus = authenticateStatus;
        LogUtils.log("authenticateStatus=" + this.authenticateStatus);
        if ("1".equals(authenticateStatus)) {
            authText.setText("身份认证");
            levelText.setText("口语等级");
        } else if ("-2".equals(authenticateStatus)) {
            authText.setText("正在认证中");
            levelText.setText("正在认证中");
        } else if ("-1".equals(authenticateStatus)) {
            authText.setText("认证未通过");
            levelText.setText("认证未通过");
        } else {
            authText.setText("点击认证");
            levelText.setText("点击认证");
        }
    }

    @Override
    public void bindListeners() {
        // Every row sends its clicks to this fragment's onClick, which tells them apart by view
        // id.
        profileLayout.setOnClickListener(this);//个人资料
        evaluateLayout.setOnClickListener(this);//教师评价
        taskLayout.setOnClickListener(this);//参与的任务
        authLayout.setOnClickListener(this);//认证 相册
        verifyLayout.setOnClickListener(this);
        authRowLayout.setOnClickListener(this);//实名认证
        microlectureLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        verifyLayout.setOnClickListener(this);
        authRowLayout.setOnClickListener(this);
        serviceTimeLayout.setOnClickListener(this);//服务时间设置
        servicePriceLayout.setOnClickListener(this);//服务价格设置
        voiceView.setOnClickListener(this);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showToast(getActivity(), "网络连接不可用,请稍后再试");
    }

    @Override
    public void showBusyError() {

        ToastUtils.showToast(getActivity(), "系统繁忙,请稍后再试");

    }

    /**
     * @Description 弹框
     **/
    @Override
    public void onRefresh() {
        // Centered over profileLayout's window; the shared popupClickListener dismisses the popup
        // on any click.
        popupWindow = new SingleButtonPopup(getActivity(), popupClickListener);
        popupWindow.showAtLocation(profileLayout, Gravity.CENTER, 0, 0);
    }
    /**
     * A field initializer, so the listener exists before the first onRefresh call can use it.
     */
    private View.OnClickListener popupClickListener = new LoginPopupListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_my_profile_select_layout://个人资料
                IntentUtils.startActivity(getActivity(), PersonalityInfomationActivity.class);
                break;
            case R.id.mine_verify_layout:
            // Both verification rows share one case; status "1" or "-2" returns early so the
            // verification screen does not open.
            case R.id.mine_authentication_layout://认证-身份认证
                //已认证或正在认证中
                if ("1".equals(authenticateStatus) || "-2".equals(authenticateStatus)) {
                    return;
                }
                IntentUtils.startActivity(getActivity(), TeacherAuthenticateStepOneActivity.class);
                break;
            case R.id.mine_photograph_layout://相册
                IntentUtils.startActivity(getActivity(), AlbumActivity.class);
                break;
            case R.id.mine_join_task_layout://参与的任务

                // Teachers get their participated-task list, and everyone else, including a null
                // userType, gets the student task list.
                if ("0".equals(userType)) {
                    IntentUtils.startActivity(getActivity(), TeacherParticipateTaskActivity.class);
                } else {
                    IntentUtils.startActivity(getActivity(), StudentReleaseTaskListActivity.class);
                }

                break;
            case R.id.mine_wallet_layout://钱包
                IntentUtils.startActivity(getActivity(), WalletActivity.class);
                break;
            case R.id.mine_teachers_evaluation_layout://教师评价
                Bundle bundle = new Bundle();
                // Only this screen's launch sets "click_by_teacher_flag" to true.
                bundle.putBoolean("click_by_teacher_flag", true);
                IntentUtils.startActivity(getActivity(), TeacherEvaluateActivity.class, bundle);
                break;
            case R.id.mine_service_price_layout://服务收费设置
                IntentUtils.startActivity(getActivity(), TeacherSetingMyServicePriceActivity.class);
                break;
            case R.id.mine_microlecture_layout://微课
                IntentUtils.startActivity(getActivity(), TeacherSetingMyMicrolectureActivity.class);
                break;
            case R.id.mine_custom_time_layout://服务时间
                IntentUtils.startActivity(getActivity(), TeacherCustomServiceTimeActivity.class);
                break;
            case R.id.mine_my_voice_layout:
                String voice = userInfo.voice;
                // A cached file plays at once. Without one the voice value is passed to
                // downloadVoice as a URL.
                File voiceFile = VoiceFileCache.getInstance().getVoiceFile(voice);
                if (voiceFile != null) {
                    //播放
                    playVoice(voiceFile, voiceView);
                } else {
                    //下载语音
                    downloadVoice(voice, voiceView);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The download is cancelled and playback stopped after super.onDestroy; both checks guard
        // against initData never having run.
        if (voiceSubscription != null) {
            voiceSubscription.unsubscribe();
        }
        if (audioPlayer != null) {
            audioPlayer.stopPlay();
        }
    }

    @Override
    public void onResume() {
        // The flag is read on every resume. When set, the id and record are reloaded and the
        // teacher or student setup, or the login popup, runs as in initData.
        boolean userinfo_sp_flag = ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "userinfo_change_flag");
        if (userinfo_sp_flag) {
            LogUtils.log("我  数据变化onResume");
            userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
            userInfo = userInfoDao.queryUserInfo(userId + "");
            if (userInfo != null) {
                userType = userInfo.userType;
                if ("0".equals(userType)) {
                    //老师
                    verifyLayout.setVisibility(View.VISIBLE);
                    serviceTimeLayout.setVisibility(View.VISIBLE);
                    authRowLayout.setVisibility(View.VISIBLE);
                    evaluateLayout.setVisibility(View.VISIBLE);
                    microlectureLayout.setVisibility(View.VISIBLE);
                    servicePriceLayout.setVisibility(View.VISIBLE);
                    presenter.checkPhone(userId + "");
                } else {
                    //学生
                    verifyLayout.setVisibility(View.GONE);
                    serviceTimeLayout.setVisibility(View.GONE);
                    authRowLayout.setVisibility(View.GONE);
                    evaluateLayout.setVisibility(View.GONE);
                    microlectureLayout.setVisibility(View.GONE);
                    servicePriceLayout.setVisibility(View.GONE);
                    presenter.sendRegisterCode(userId + "");
                }
            }else{
                onRefresh();
            }

            // Clearing the flag, even when the record was missing, keeps the reload to once per
            // change.
            ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "userinfo_change_flag", false);
        }
        super.onResume();
    }


    //以下是语音相关

    void startVoiceAnimation(ImageView imageView) {
        // The animation drawable must be set first, because getDrawable returns it for the cast;
        // anim_voice_play therefore has to be an AnimationDrawable.
        imageView.setImageResource(R.drawable.anim_voice_play);
        voiceAnimation = (AnimationDrawable) imageView.getDrawable();
        voiceAnimation.start();
    }

    void playVoice(File file, ImageView ivPlay) {
        // Plays once at full volume on both channels, with work on the io scheduler and callbacks
        // on the main thread. Each emitted result starts the animation, and completion stops it.
        audioPlayer.play(PlayConfig.file(file)
                .leftVolume(1.0f)
                .rightVolume(1.0f)
                .looping(false)
                .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new VoicePlayCompleteAction(this, ivPlay))
                .subscribe(new VoicePlayResultAction(this, ivPlay));
    }

    /**
     * VoiceDownloader runs with the url on the io scheduler, and its events go to
     * VoicePlayObserver on the main thread along with the icon to animate.
     */
    private void downloadVoice(String url, ImageView ivPlay) {
        //下载语音
        voiceSubscription = Observable.create(new VoiceDownloader(this, url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VoicePlayObserver(this, ivPlay));
    }

    void stopVoiceAnimation(ImageView imageView) {
        // Without a prior startVoiceAnimation there is no animation to stop, but the icon is still
        // reset to its static image.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        imageView.setImageResource(R.drawable.icon_voice_play_1);
    }

}
