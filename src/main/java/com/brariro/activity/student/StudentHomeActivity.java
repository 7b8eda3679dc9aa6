/*
 * Shows another user's profile page: a pull-to-zoom header with avatar and voice button, then
 * name, labels, album, signature and actions to chat, add or block the contact, and apply for or
 * cancel a task. initView must run before initData and initListener, because both use the views it
 * looks up. The profile comes either as a serialized UserInfoBean in the launching intent or from
 * HTTP posts whose responses go to callback objects built around this activity. Login state,
 * token, viewer id, shown user id, task id and the applied flag are kept in fields and shared by
 * the click handlers and request methods.
 */
package com.brariro.activity.student;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.brariro.R;
import com.brariro.activity.ChatActivity;
import com.brariro.activity.teacher.TeacherApplySuccessActivity;
import com.brariro.adapter.StringListAdapter2;
import com.brariro.adapter.StringSimpleAdapter;
import com.brariro.adapter.ZoomImageBinder;
import com.brariro.base.BaseActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.bean.ZoomImageBean;
import com.brariro.database.UserInfoCache;
import com.brariro.popup.BottomPopup;
import com.brariro.popup.CancelConfirmPopup;
import com.brariro.popup.CancelConfirmPopup2;
import com.brariro.popup.ChatMenuPopup;
import com.brariro.popup.ChoiceCancelPopup;
import com.brariro.popup.ImageGalleryPopup;
import com.brariro.popup.OptionPopupB;
import com.brariro.popup.ShareDialog;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.BitmapUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;
import com.brariro.utils.VoiceFileCache;
import com.brariro.view.CircleImageView;
import com.brariro.view.ExpandableTextView;
import com.brariro.view.HorizontalScrollViewWithClickListener;
import com.brariro.view.NestGridView;
import com.brariro.view.PullToZoomScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentHomeActivity extends BaseActivity implements View.OnClickListener
{
    ImageView avatarView;
    View coverView;
    OptionPopupB optionPopup;
    TextPopup contactProgressPopup;
    SingleButtonPopup singleButtonPopup;
    CancelConfirmPopup sharePopup;
    ChoiceCancelPopup choiceCancelPopup;
    ShareDialog shareDialog;
    ChatMenuPopup chatMenuPopup;
    private PullToZoomScrollView scrollView;
    private View zoomView;
    private View contentView;
    ImageView headerBackground;
    RelativeLayout headerLayout;
    private ImageView voiceButton;
    private NestGridView labelGrid;
    private TextView birthdayText;
    /**
     * Whether the viewer has applied for the current task. It picks the apply button's label and
     * what a tap on it opens, is updated from onActivityResult, and is handed back to the caller
     * in onPressBack.
     */
    boolean alreadyApplied;
    TextPopup cancelProgressPopup;
    BottomPopup bottomPopup;
    private TextView timeLengthText;
    private TextView taskCountText;
    private TextView sexText;
    private RxAudioPlayer audioPlayer;
    private Subscription voiceSubscription;
    private AnimationDrawable voiceAnimation;
    private Button backButton;
    private ImageView backImage;
    private Button menuButton;
    private ImageView moreImage;
    private TextView nameText;
    private HorizontalScrollViewWithClickListener albumScrollView;
    private RelativeLayout releaseTaskLayout;
    private TextView professionText;
    CircleImageView circleAvatar;
    private Button chatButton;
    Button applyButton;
    private StringListAdapter2 albumAdapter;
    /**
     * Built in bindUserInfo with one entry per album picture, in album order, for the image
     * gallery popup.
     */
    private ArrayList<ZoomImageBean> zoomImages;
    ImageGalleryPopup imageGalleryPopup;
    UserInfoBean userInfo;
    CancelConfirmPopup2 reportPopup;
    TextView infoText;
    private ExpandableTextView signatureText;
    /**
     * Id of the user whose page is shown. It is sent as friendId when adding or blocking, and
     * compared with userId to hide the more menu on one's own page.
     */
    int homeUserId;
    TextPopup applyProgressPopup;
    private String token;
    /**
     * Set only when logged in. Otherwise it keeps the int default 0, which is then what the
     * own-page check in initData compares against.
     */
    private int userId;
    /**
     * Set only on entry from a task detail page. Otherwise it stays 0 and is still sent as
     * taskIdStr by applyTask and cancelApply.
     */
    private int taskId;
    private boolean isLogin;
    TaskInfoBean taskInfo;
    /**
     * Created with this activity as it is initialised, so it exists before any lifecycle method
     * runs.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new HomeHandler(this);
    /**
     * Each listener below wraps this activity and is handed to a popup when that popup is first
     * built.
     */
    private View.OnClickListener choiceCancelClickListener = new HomeTeacherAuthClickListener(this);
    private View.OnClickListener shareDialogClickListener = new PersonalityNavListener(this);
    private View.OnClickListener singleButtonClickListener = new LoginPopupListener(this);
    private ZoomImageBinder zoomImageBinder = new PhotoPreviewLoader(this);
    private View.OnClickListener bottomClickListener = new HomeMenuListener(this);
    private View.OnClickListener sharePopupClickListener = new LoginRedirectListener(this);
    private View.OnClickListener optionClickListener = new ReportMenuListener(this);
    private View.OnClickListener chatMenuClickListener = new HomeActionListener(this);
    private View.OnClickListener reportClickListener = new HomeDialogClickListener(this);

    /**
     * Posts the task id as a string. The response goes to HomeTaskListCallback, so this method
     * returns before any task data arrives.
     */
    private void loadTaskDetail(int taskId)
    {
        final List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("taskId", taskId + ""));
        OkHttpClientUtils.post("http://203.0.113.10:8282/api/task/findByTaskId.do",
                params, new HomeTaskListCallback(this));
    }

    /**
     * Draws the bitmap cropped to the view's bounds, blurs it and sets it as the view's background.
     */
    @TargetApi(16)
    void applyBlurBackground(Bitmap src, View view)
    {
        // Dividing by 1.0F and scaling by 1.0F leave the sizes unchanged, so the bitmap is exactly
        // the view's measured size. A view not yet measured gives 0, and Bitmap.createBitmap
        // rejects a zero width or height.
        int width = (int) (view.getMeasuredWidth() / 1.0F);
        int height = (int) (view.getMeasuredHeight() / 1.0F);
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        // Shifts the source so the part lying under the view lands at the origin. For a view at
        // left 20, top 100, source pixel (20,100) is drawn at (0,0) and the rest is clipped to the
        // view's size.
        canvas.translate(-view.getLeft() / 1.0F, -view.getTop() / 1.0F);
        canvas.scale(1.0F / 1.0F, 1.0F / 1.0F);
        Paint paint = new Paint();
        // 2 is Paint.FILTER_BITMAP_FLAG, which smooths the bitmap when it is drawn.
        paint.setFlags(2);
        canvas.drawBitmap(src, 0.0F, 0.0F, paint);
        Bitmap blurred = BitmapUtils.blur(cropped, 80, true);
        // View.setBackground needs API 16, which is why the method carries @TargetApi(16).
        view.setBackground(new BitmapDrawable(getResources(), blurred));
    }

    /**
     * Swaps the icon for the animation resource and keeps the resulting AnimationDrawable, so that
     * stopVoiceAnimation can later stop this same instance.
     */
    void startVoiceAnimation(ImageView view)
    {
        view.setImageResource(R.anim.voice_from_icon);
        voiceAnimation = (AnimationDrawable) view.getDrawable();
        voiceAnimation.start();
    }

    void bindUserInfo(UserInfoBean user)
    {
        String cachedAvatar = ImageCacheUtils.getCachedPath(
                "http://203.0.113.10:8282/api/resource/" + user.headPicture);
        String avatarUri;
        if (cachedAvatar != null)
            avatarUri = "file://" + cachedAvatar;
        else
            avatarUri = "http://203.0.113.10:8282/api/resource/" + user.headPicture;
        ImageLoader.getInstance().displayImage(avatarUri, avatarView,
                ImageOptionsUtils.getDisplayOptions(), new AvatarLoadingListener(this));
        // The header background is resolved separately from the same headPicture path, so avatar
        // and background always show the same image.
        String cachedBackground = ImageCacheUtils.getCachedPath(
                "http://203.0.113.10:8282/api/resource/" + user.headPicture);
        if (cachedBackground == null)
            ImageLoader.getInstance().displayImage(
                    "http://203.0.113.10:8282/api/resource/" + user.headPicture, headerBackground);
        else
            ImageLoader.getInstance().displayImage("file://" + cachedBackground, headerBackground);
        nameText.setText(user.name);
        professionText.setText(user.profession);
        sexText.setText(PresenterFactory.getSexText(user.sex));
        String labels = user.labels;

        // Labels are stored as a single "-" separated string
        if (!TextUtils.isEmpty(labels))
        {
            // For example, "music-travel" becomes two labels. String.split drops trailing empty
            // pieces, so "music-" yields one.
            String[] labelArray = labels.split("-");
            ArrayList<String> labelList = new ArrayList<>();
            for (String label : labelArray)
            {
                labelList.add(label);
            }

            StringSimpleAdapter labelAdapter = new StringSimpleAdapter(labelList);
            labelGrid.setAdapter(labelAdapter);
            // Setting the adapter can change the content height, and this returns the page to the
            // top afterwards.
            scrollView.smoothScrollTo(0, 0);
        }

        // Integer division by 60, so 150 shows as "2h" (the remainder is dropped) and 45 shows as
        // "45m".
        int hours = user.timeLength / 60;
        if (hours > 0)
        {
            timeLengthText.setText(new StringBuilder(String.valueOf(hours)).append("h").toString());
        } else
        {
            timeLengthText.setText(new StringBuilder(String.valueOf(user.timeLength)).append("m").toString());
        }

        taskCountText.setText(user.taskCount);
        birthdayText.setText(user.birthday);
        // The play button is hidden when the user has no voice, so a voice tap only happens when a
        // voice value is present.
        if (TextUtils.isEmpty(user.voice))
            voiceButton.setVisibility(View.GONE);
        else
            voiceButton.setVisibility(View.VISIBLE);

        String signature = user.perSignature;
        if (TextUtils.isEmpty(signature))
            signatureText.setText("Speak English and become friends!");
        else
            signatureText.setText(signature);

        homeUserId = user.getId();
        // Holds either built-in placeholder names or full resource URLs, and the album adapter
        // gets whichever list applies.
        ArrayList pictures = new ArrayList();
        List<UserInfoBean.PictureInfoBean> picList = user.picList;
        if (picList == null || picList.isEmpty())
        {
            pictures.add("ic_default_album_one_tiger");
            pictures.add("ic_default_album_two_panda");
            pictures.add("ic_default_album_three_penguin");
            pictures.add("ic_default_album_four_elephant");
        } else
        {
            // Each picture path is prefixed with the resource base URL, keeping the server's
            // order.
            Iterator iterator = picList.iterator();

            while (iterator.hasNext())
            {
                pictures.add("http://203.0.113.10:8282/api/resource/"
                        + ((UserInfoBean.PictureInfoBean) iterator.next()).path);
            }
        }

        albumAdapter = new StringListAdapter2(pictures);
        albumScrollView.setAdapter(albumAdapter);
        zoomImages = new ArrayList<>();

        // Remember each album item's on-screen bounds for the zoom animation
        for (int index = 0; index < pictures.size(); ++index)
        {
            // Album items are the children of the scroll view's first child. An item not yet
            // created returns null and gets an empty Rect, so its zoom starts from a zero-size
            // area.
            View child = ((ViewGroup) albumScrollView.getChildAt(0)).getChildAt(index);
            ZoomImageBean zoomImage = new ZoomImageBean();
            if (child != null)
            {
                int[] location = new int[2];
                // Window coordinates: an item at (40,900), 200 wide and 150 high, gives
                // Rect(40,900,240,1050).
                child.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int right = location[0] + child.getWidth();
                int bottom = child.getHeight() + location[1];
                zoomImage.rect = new Rect(left, top, right, bottom);
            } else
                zoomImage.rect = new Rect();

            // The small path goes through PresenterFactory.formatPicturePath, while the big path
            // is the album entry as it is.
            zoomImage.smallImagePath = PresenterFactory.formatPicturePath((String) pictures.get(index));
            zoomImage.bigImagePath = (String) pictures.get(index);
            zoomImages.add(zoomImage);
        }

        // The gallery popup is built only on the first call, with the zoomImages list that existed
        // then.
        if (imageGalleryPopup == null)
        {
            imageGalleryPopup = new ImageGalleryPopup(this, zoomImageBinder, zoomImages);
        }
    }

    void playVoice(File voiceFile, ImageView view)
    {
        // Plays the file once at full volume on both channels. Playback is subscribed on the IO
        // scheduler, and the completion and result actions run on the main thread with the same
        // view.
        audioPlayer.play(PlayConfig.file(voiceFile).leftVolume(1.0F).rightVolume(1.0F).looping(false).build())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new HomeImageAction(this, view))
                .subscribe(new HomeBooleanAction(this, view));
    }

    private void loadStudentDetail(String homeUserIdStr)
    {
        // The stored "jinwei" preference is sent with the shown user's id. The reply goes to
        // HomeEmployerInfoCallback.
        String jinwei = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "jinwei");
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("jinwei", jinwei));
        params.add(new RequestParam("userIdStr", homeUserIdStr));
        OkHttpClientUtils.post("http://203.0.113.10:8282/api/task/findGuzhuDetail.do", params,
                new HomeEmployerInfoCallback(this));
    }

    private void downloadVoice(String voiceUrl, ImageView view)
    {
        // The download runs on the IO scheduler and delivers to VoicePlayObserver on the main
        // thread. The subscription is kept so onDestroy can cancel it, though each tap replaces
        // the stored reference.
        voiceSubscription = Observable.create(new VoiceDownloader(this, voiceUrl)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new VoicePlayObserver(this, view));
    }

    final void stopVoiceAnimation(ImageView view)
    {
        // The animation may never have started, for example when playback ends before it begins,
        // so it is null-checked before stop. The static play icon is restored either way.
        if (voiceAnimation != null)
            voiceAnimation.stop();
        view.setImageResource(R.drawable.ic_play_voice_three);
    }

    /**
     * Like most popups here, it is built lazily on first use and then reused, so its listener is
     * bound once.
     */
    final void showChoiceCancelPopup()
    {
        if (choiceCancelPopup == null)
            choiceCancelPopup = new ChoiceCancelPopup(this, choiceCancelClickListener);
        choiceCancelPopup.showAtLocation(applyButton, Gravity.CENTER, 0, 0);
    }

    final void showShareDialog()
    {
        if (shareDialog == null)
            shareDialog = new ShareDialog(this, shareDialogClickListener);
        shareDialog.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    /**
     * Unlike the other popups, this one is rebuilt on every call.
     */
    final void showSingleButtonPopup()
    {
        singleButtonPopup = new SingleButtonPopup(this, singleButtonClickListener);
        singleButtonPopup.showAtLocation(backImage, Gravity.CENTER, 0, 0);
    }

    final void addAvatarPreDrawListener()
    {
        // Pre-draw runs after layout, when the avatar and header have real sizes. Measured bounds
        // are what applyBlurBackground needs.
        avatarView.getViewTreeObserver().addOnPreDrawListener(new HomePreDrawListener(this));
    }

    private void onPressBack()
    {
        // Reuses the launching intent to return the applied flag under the same key it arrived
        // with. -1 is Activity.RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra("task_is_already_apply_flag", alreadyApplied);
        setResult(-1, intent);
        finish();
        // Called after finish so that the slide-out transition replaces the default exit
        // animation.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    private void showBottomPopup()
    {
        if (bottomPopup == null)
            bottomPopup = new BottomPopup(this, bottomClickListener);
        bottomPopup.showAtLocation(applyButton, Gravity.BOTTOM, 0, 0);
    }

    private void showSharePopup()
    {
        if (sharePopup == null)
            sharePopup = new CancelConfirmPopup(this, sharePopupClickListener);
        sharePopup.showAtLocation(backImage, Gravity.CENTER, 0, 0);
    }

    private void showVoicePopup()
    {
        if (optionPopup == null)
            optionPopup = new OptionPopupB(this, optionClickListener);
        optionPopup.showAtLocation(moreImage, Gravity.BOTTOM, 0, 0);
    }

    final void showPhotoPopup()
    {
        if (chatMenuPopup == null)
            chatMenuPopup = new ChatMenuPopup(this, chatMenuClickListener);
        chatMenuPopup.showAtLocation(moreImage, Gravity.CENTER, 0, 0);
    }

    private void showReportPopup()
    {
        if (reportPopup == null)
            reportPopup = new CancelConfirmPopup2(this, reportClickListener);
        reportPopup.showAtLocation(applyButton, Gravity.CENTER, 0, 0);
    }

    /**
     * applyProgressPopup is created in initData, so this must not run before initData. The popup
     * is shown before the post starts, and the result goes to ApplyStateCallback.
     */
    final void applyTask()
    {
        applyProgressPopup.showAtLocation(applyButton, Gravity.CENTER, 0, 0);
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("taskIdStr", taskId + ""));
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("token", token));
        OkHttpClientUtils.post("http://203.0.113.10:8282/api/apply/apply.do",
                params, new ApplyStateCallback(this));
    }

    final void blockContact()
    {
        // This popup is shared with addContact, so its message is set again on each call before
        // showing.
        contactProgressPopup.setMessage("正在拉黑");
        contactProgressPopup.showAtLocation(chatButton, Gravity.CENTER, 0, 0);
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("friendId", homeUserId + ""));
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("token", token));
        // The shown user is sent as friendId, and the viewer's id and token identify who is
        // blocking.
        OkHttpClientUtils.post(
                "http://203.0.113.10:8282/api/contacts/addToBlockedList.do",
                params, new OperationNameStateCallback(this));
    }

    final void addContact()
    {
        contactProgressPopup.setMessage("正在添加");
        contactProgressPopup.showAtLocation(chatButton, Gravity.CENTER, 0, 0);
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("friendId", homeUserId + ""));
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("token", token));
        OkHttpClientUtils.post(
                "http://203.0.113.10:8282/api/contacts/save.do", params,
                new OperationStateCallback(this));
    }

    final void openApplySuccess()
    {
        Bundle bundle = new Bundle();
        // taskInfo and userInfo must both be set here, since userInfo.name is read directly. 4660
        // is the request code that onActivityResult checks for.
        bundle.putSerializable("task_detail_bundle", taskInfo);
        bundle.putString("employer_name", userInfo.name);
        Intent intent = new Intent(this, TeacherApplySuccessActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 4660);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    @Override
    protected View initView()
    {
        setContentView(R.layout.activity_employer_home);
        // titleBar is returned from initView. The header views are looked up in the scroll view's
        // zoom view and the body views in its content view, because they sit in those two
        // containers.
        titleBar = findViewById(R.id.ll_custom_common_title_root);
        backButton = (Button) findViewById(R.id.bt_common_back);
        backImage = (ImageView) findViewById(R.id.titile_iv_back);
        menuButton = (Button) findViewById(R.id.bt_common_back_need);
        moreImage = (ImageView) findViewById(R.id.titile_iv_more_opearate);
        nameText = (TextView) findViewById(R.id.tv_center_title_content);
        scrollView = (PullToZoomScrollView) findViewById(R.id.ptzsv_home);
        zoomView = scrollView.getZoomView();
        contentView = scrollView.getContentView();
        circleAvatar = (CircleImageView) zoomView.findViewById(R.id.task_civ_user_head_pic);
        albumScrollView = (HorizontalScrollViewWithClickListener) contentView.findViewById(R.id.hsvwc_user_photos);
        releaseTaskLayout = (RelativeLayout) contentView.findViewById(R.id.rl_my_release_task_root);
        headerLayout = (RelativeLayout) zoomView.findViewById(R.id.rl_blurring_root);
        avatarView = (ImageView) zoomView.findViewById(R.id.iv_blurring_source);
        voiceButton = (ImageView) zoomView.findViewById(R.id.iv_voice_play);
        headerBackground = (ImageView) zoomView.findViewById(R.id.iv_head_source);
        professionText = (TextView) contentView.findViewById(R.id.tv_profession_content);
        timeLengthText = (TextView) contentView.findViewById(R.id.tv_time_length);
        birthdayText = (TextView) contentView.findViewById(R.id.tv_age);
        labelGrid = (NestGridView) contentView.findViewById(R.id.ngv_labels);
        taskCountText = (TextView) contentView.findViewById(R.id.tv_task_count);
        infoText = (TextView) contentView.findViewById(R.id.tv_area);
        sexText = (TextView) contentView.findViewById(R.id.tv_user_sexAndage);
        signatureText = (ExpandableTextView) contentView.findViewById(R.id.tv_personality_signature_content);
        chatButton = (Button) contentView.findViewById(R.id.bt_send_message);
        applyButton = (Button) contentView.findViewById(R.id.bt_apply);
        coverView = zoomView.findViewById(R.id.v_blurring_background);
        return titleBar;
    }

    @Override
    protected void initData()
    {
        // Read before the branches below, where "1" hides the apply button, "0" shows it, and ""
        // only logs. Any other value leaves the layout's default visibility.
        String userType = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType");
        isLogin = PresenterFactory.isLogin();
        scrollView.setParallax(true);
        scrollView.setEnableZoom(true);
        if (isLogin)
        {
            // Token and viewer id are read only when logged in, and stay null and 0 otherwise.
            token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
            userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        }

        backButton.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        moreImage.setVisibility(View.VISIBLE);
        audioPlayer = RxAudioPlayer.getInstance();
        ImageOptionsUtils.init(this);
        // Both progress popups are kept across calls if they already exist, while the cancel popup
        // is recreated every time.
        if (applyProgressPopup == null)
        {
            applyProgressPopup = new TextPopup(AndroidUtils.getAppContext());
            applyProgressPopup.setMessage("正在报名");
        }

        if (contactProgressPopup == null)
            contactProgressPopup = new TextPopup(AndroidUtils.getAppContext());
        cancelProgressPopup = new TextPopup(AndroidUtils.getAppContext());
        cancelProgressPopup.setMessage("正在取消");
        // The intent must carry extras, since getExtras is read without a null check.
        Bundle extras = getIntent().getExtras();
        if (extras.getBoolean("indirect_click_employer_flag", false))
        {
            String homeUserIdStr = extras.getString("userIdStr");
            // userIdStr must be a decimal integer, or Integer.parseInt throws
            // NumberFormatException. In this branch userInfo stays unset, and only the network
            // callbacks receive the profile.
            homeUserId = Integer.parseInt(homeUserIdStr);
            loadStudentDetail(homeUserIdStr);
            if (extras.getBoolean("task_detail_flag", false))
            {
                LogUtils.log("从任务详情进入");
                taskId = extras.getInt("taskIdStr");
                loadTaskDetail(taskId);
                alreadyApplied = extras.getBoolean("task_is_already_apply_flag", false);
                if ("1".equals(userType))
                {
                    LogUtils.log("学员角色---");
                    applyButton.setVisibility(View.GONE);
                } else if ("0".equals(userType))
                {
                    LogUtils.log("老师角色---");
                    applyButton.setVisibility(View.VISIBLE);
                } else if ("".equals(userType))
                    LogUtils.log("游客身份进入学员主页");

                // The label depends only on the flag passed in, whatever the user type.
                if (alreadyApplied)
                    applyButton.setText("取消报名");
                else
                    applyButton.setText("我要报名");
            } else
            {
                LogUtils.log("从服务器中获取数据进入");
                applyButton.setVisibility(View.GONE);
            }
        } else
        {
            LogUtils.log("直接传入数据进入");
            applyButton.setVisibility(View.GONE);
            // The direct branch needs a serialized UserInfoBean under "user_bundle". It binds
            // immediately without any request, and the apply button stays hidden.
            userInfo = (UserInfoBean) extras.getSerializable("user_bundle");
            homeUserId = userInfo.id;
            bindUserInfo(userInfo);
        }

        // No "more" menu on the user's own home page
        if (userId == homeUserId)
            moreImage.setVisibility(View.GONE);
        else
            moreImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener()
    {
        releaseTaskLayout.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        // Album taps go to HomePopupListener, while zoom and scroll changes of the header go to
        // their own listeners.
        albumScrollView.setOnItemClickListener(new HomePopupListener(this));
        scrollView.setOnScrollViewZoomListener(new HomeVisibilityListener(this));
        scrollView.setOnScrollViewChangeListener(new HomeScrollListener(this));
    }

    protected void cancelApply()
    {
        // Uses its own progress popup, set up in initData with the cancelling message.
        cancelProgressPopup.showAtLocation(applyButton, Gravity.CENTER, 0, 0);
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("taskIdStr", taskId + ""));
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("token", token));
        OkHttpClientUtils.post(
                "http://203.0.113.10:8282/api/apply/cancel.do", params,
                new OperationStateCallback2(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK (-1) for request 4660 is handled, and data must then be non-null because
        // its extra is read directly.
        switch (resultCode)
        {
            case -1:
                switch (requestCode)
                {
                    case 4660:
                        LogUtils.log("报名成功请求");
                        alreadyApplied = data.getBooleanExtra("task_is_already_apply_flag", false);
                        // Updates the flag first, so that the label, the next apply tap and the
                        // value returned in onPressBack all agree.
                        if (alreadyApplied)
                            applyButton.setText("取消报名");
                        else
                            applyButton.setText("我要报名");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Routed through onPressBack so the system back key also returns the applied flag.
        onPressBack();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.titile_iv_back:
            onPressBack();
            break;
        case R.id.bt_send_message:
            {
                if (isLogin)
                {
                    // userInfo is unset until a profile has been bound, and until then a chat tap
                    // does nothing.
                    if (userInfo == null)
                        break;
                    if (userInfo.id == userId)
                        ToastUtils.showToast(this, "不能与自己聊天");
                    else
                    {
                        MessageUserInfoBean messageUser = new MessageUserInfoBean(
                                userInfo.getHeadPicture(), userInfo.getName(),
                                userInfo.getSex(), userInfo.getId() + "", "1");
                        // Stores the chat partner as JSON keyed by their id, then opens the chat
                        // with type 1 and the same bean in the bundle.
                        UserInfoCache.getInstance().put(userInfo.getId() + "", JsonUtils.toJson(messageUser));
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatType", 1);
                        bundle.putSerializable("message_user_info_bundle", messageUser);
                        IntentUtils.startActivity(this, ChatActivity.class, bundle);
                    }
                } else
                    showSharePopup();

                break;
            }
        case R.id.bt_apply:
            if (isLogin)
            {
                // An existing application opens the bottom popup, a new one opens the confirm
                // popup, and logged-out viewers get the share popup.
                if (alreadyApplied)
                    showBottomPopup();
                else
                    showReportPopup();
            } else
                showSharePopup();

            break;
        case R.id.titile_iv_more_opearate:
            if (isLogin)
                showVoicePopup();
            else
                showSharePopup();

            break;
        case R.id.iv_voice_play:
            {
                String voice = userInfo.voice;
                // A voice file already in the local cache plays at once. Otherwise it is
                // downloaded first, and VoicePlayObserver takes the result.
                File voiceFile = VoiceFileCache.getInstance().getVoiceFile(voice);
                if (voiceFile != null)
                    playVoice(voiceFile, voiceButton);
                else
                    downloadVoice(voice, voiceButton);

                break;
            }
        case R.id.rl_my_release_task_root:
            {
                Bundle bundle = new Bundle();
                // Passes the shown user's id, not the viewer's, to the released-task list.
                bundle.putInt("userIdStr", homeUserId);
                IntentUtils.startActivity(this, StudentReleaseTaskListActivity.class, bundle);
                break;
            }
        default:
            break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels any pending voice download and stops playback so neither outlives the activity.
        if (voiceSubscription != null)
            voiceSubscription.unsubscribe();
        if (audioPlayer != null)
            audioPlayer.stopPlay();
    }
}
