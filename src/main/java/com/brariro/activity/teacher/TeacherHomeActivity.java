/*
 * Shows a teacher's profile page and the actions a viewer can take on it. initView binds widgets
 * from the zoom and content parts of a pull-to-zoom scroll view. initData reads login state and
 * the launch extras, picks one of three entry modes and posts a detail request. bindUserInfo fills
 * the page from a UserInfoBean and builds the gallery zoom data. onClick branches on login state
 * and on choice mode (choosing a teacher for a task). Depending on those, it sends a selection
 * request, opens chat with cached contact info, or starts a task invitation whose result returns
 * through onActivityResult. Network replies, image loading and voice playback are handled by
 * helper objects that each receive this activity.
 */
package com.brariro.activity.teacher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import com.brariro.activity.student.StudentInvitationTaskActivity;
import com.brariro.adapter.MicrolectureAdapter2;
import com.brariro.adapter.StringListAdapter2;
import com.brariro.adapter.StringSimpleAdapter;
import com.brariro.adapter.ZoomImageBinder;
import com.brariro.base.BaseActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.bean.UserInfoBean.PictureInfoBean;
import com.brariro.bean.ZoomImageBean;
import com.brariro.database.UserInfoCache;
import com.brariro.popup.ChatMenuPopup;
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

/**
 * One onClick handles all six views registered in initListener, switching on the view id.
 */
public class TeacherHomeActivity extends BaseActivity implements View.OnClickListener {
	/***用户信息***/
	private boolean isLoggedIn;// 是否已登录
	/**
	 * Set from the launch bundle in direct mode and overwritten by bindUserInfo. It stays null in
	 * search and choice modes until bindUserInfo runs, and only the chat button branch checks for
	 * that.
	 */
	private UserInfoBean userInfo;// 所显示的信息
	/**
	 * Read from preferences only when logged in, so it stays 0 otherwise. initData compares it as
	 * the string "0" against teacherIdStr.
	 */
	private int userId;//当前使用用户的ID
	/**
	 * Only set when logged in; it is sent with the select, blacklist and add-contact requests.
	 */
	private String token;
	/**
	 * Created lazily in bindUserInfo with the application context. addToBlacklist and addContact
	 * call it without a null check, so they depend on bindUserInfo having run first.
	 */
	TextPopup loadingPopup;
	ShareDialog chatMenu;
	SingleButtonPopup inviteMenu;
	ChatMenuPopup moreMenu;
	OptionPopupB bottomMenu;
	
	/***空间与组件***/
	PullToZoomScrollView scrollView;
	private View zoomView;// 下拉放大的控件
	private View contentView;// 其余的内容控件
	
	/***点击头像放大***/
	ImageGalleryPopup zoomPopup;// 放大图片的弹窗
	View overlayView;// 背景的蒙版
	ImageView headImage;// 普通的头像组件
	ImageView avatarBig;// 放大的头像大图
	/**
	 * Holds one entry per gallery item, in the same order as the photo list built in bindUserInfo.
	 * It is handed to zoomPopup.
	 */
	private ArrayList<ZoomImageBean> zoomImages;
	
	/***缩放获取图片与回调通知图片获取完成***/
	private ZoomImageBinder zoomCallback = new TeacherHomeImageLoader(this);
	
	/***点击上拉图片进入浏览界面***/
	private RelativeLayout headerLayout;// 点击进入评价页面
	CircleImageView headCircle;// 上拉的圆形头像
	private HorizontalScrollViewWithClickListener photoGallery;
	private StringListAdapter2 photoAdapter;
	private ImageView rankBadge;// 专家标示
	private TextView nameText;// 用户名
	private TextView professionText;//专业
	private TextView commentCountText;// 文字评价
	private Button chatButton;// 发消息
	private Button inviteButton;// 任务邀约
	RelativeLayout evaluateLayout;
	private ImageView verifiedBadge;//认证标示
	private NestGridView labelsGrid;
	private NestGridView worksGrid;
	
	/***交互***/
	@SuppressLint("HandlerLeak")
	Handler handler = new TeacherHomeMessageHandler(this);

	/***对于老师选择标的处理***/
	private boolean isChoiceTeacher;//是否为选标
	/**
	 * Id of the profile being shown, as a string. Depending on the entry mode it comes from
	 * choice_teacher_id, userIdStr or the bundled userInfo. It feeds the evaluation page, the
	 * select request and the own-profile menu check.
	 */
	String teacherIdStr;
	private String taskIdStr;
	/**
	 * Only set in choice mode; sendBidResultToChat forwards it to chat.
	 */
	private TaskInfoBean taskInfo;

	/***基本信息项***/
	private TextView sexText;
	private TextView ageText;
	private TextView taskCountText;
	private TextView addressText;
	private TextView priceText;
	private TextView schoolText;
	
	/***签名和声音***/
	private ExpandableTextView signatureText;// 个人签名
	private ImageView voiceIcon;// 播放声音的图标
	/**
	 * Keeps the last started frame animation so stopVoiceAnimation can halt it.
	 */
	private AnimationDrawable voiceAnimation;
	private RxAudioPlayer audioPlayer;
	/**
	 * Only the download path stores its subscription; onDestroy unsubscribes it.
	 */
	private Subscription voiceSubscription;

	private Button topButton;
	private Button bottomButton;
	private ImageView backButton;
	private ImageView menuButton;
	
	/**
	 * TargetApi is needed because View.setBackground requires API 16. With scaleFactor 1 the
	 * overlay has exactly the view's measured size and the scale call has no effect. The view must
	 * already be measured, since Bitmap.createBitmap throws on a zero width or height.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	void blurBackground(Bitmap bkg, View view){
		float scaleFactor = 1f;  //缩放系数
		
		//如果缩放系数是1，则不缩放
		Bitmap overlay = Bitmap.createBitmap(
				(int) (view.getMeasuredWidth() / scaleFactor),
				(int) (view.getMeasuredHeight() / scaleFactor),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		// Shifting by minus the view's left and top lines up bkg, drawn at the parent's origin,
		// with the view's own area. Example: for a view at left 20 and top 100, bkg pixel (20,100)
		// lands at overlay (0,0).
		canvas.translate(-view.getLeft()/scaleFactor, -view.getTop()/scaleFactor);
		canvas.scale(1/scaleFactor, 1/scaleFactor);  //缩放
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		
		//创建模糊后的bitmap
		Bitmap blurBitmap = BitmapUtils.blur(overlay, (int) 80, true); 

		BitmapDrawable bd = new BitmapDrawable(getResources(), blurBitmap);
		
		view.setBackground(bd);
	}
	
	/**
	 * The resource is a frame animation, so getDrawable returns an AnimationDrawable. It is kept
	 * in the field before starting.
	 */
	void startVoiceAnimation(ImageView imageView){
		imageView.setImageResource(R.anim.voice_play_frame_anim);
		voiceAnimation = (AnimationDrawable) imageView.getDrawable();
		voiceAnimation.start();
	}
	
	/**
	 * The null check covers a stop before any start. The static icon is restored either way.
	 */
	final void stopVoiceAnimation(ImageView voiceImage){
		if(voiceAnimation!=null) voiceAnimation.stop();
		voiceImage.setImageResource(R.drawable.ic_play_voice_three);
	}
	
	/**
	 * Must run on the main thread, since it writes to views. It replaces userInfo and
	 * teacherUserId, which the chat, blacklist and contact actions then use.
	 */
	@SuppressWarnings("deprecation")
	void bindUserInfo(UserInfoBean userInfoBean){
		//绑定数据--- 名字 高大头像 职位 评论 相册 基本信息 个人技能 个人作品 签名 底部按钮 声音等
		this.userInfo = userInfoBean;
		teacherUserId = userInfoBean.id;
		nameText.setText(userInfoBean.name);
		if (loadingPopup == null) {
			Context context = AndroidUtils.getAppContext();
			loadingPopup = new TextPopup(context);
		}
		String icon = "http://203.0.113.10:8282/naicha/resource/" + userInfoBean.headPicture;
		String cachePath = ImageCacheUtils.getCachedPath(icon);
		String imagePath = cachePath == null ? icon : "file://" + cachePath;
		// The load listener receives this activity so it can act on the page once the image
		// arrives.
		ImageLoader.getInstance().displayImage(imagePath, headImage, ImageOptionsUtils.getDisplayOptions(), new TeacherHomeImageLoadListener(this)); // 加大头像	小图标改变
		if(cachePath==null) ImageLoader.getInstance().displayImage(icon, avatarBig);
		else ImageLoader.getInstance().displayImage("file://" + cachePath, avatarBig);

		// 会员级别
		if ("1".equals(userInfoBean.isActive)) {
			rankBadge.setVisibility(View.VISIBLE);
			verifiedBadge.setImageResource(R.drawable.naicha_certified);
			if ("3".equals(userInfoBean.rank)) {
				rankBadge.setImageResource(R.drawable.naicha_expert);
			} else if ("4".equals(userInfoBean.rank)) {
				rankBadge.setImageResource(R.drawable.naicha_student);
			} else if ("5".equals(userInfoBean.rank)) {
				rankBadge.setImageResource(R.drawable.naicha_the_master);
			}
		} else if ("0".equals(userInfoBean.isActive)) {
			rankBadge.setVisibility(View.GONE);
			verifiedBadge.setImageResource(R.drawable.naicha_draft);
			inviteButton.setVisibility(View.GONE);
		}
		
		// 地址和学校
		addressText.setText(userInfoBean.address);
		schoolText.setText(userInfoBean.school);
		if(cachePath==null) ImageLoader.getInstance().displayImage(icon, headCircle, ImageOptionsUtils.getDisplayOptions());
		else ImageLoader.getInstance().displayImage("file://" + cachePath, headCircle, ImageOptionsUtils.getDisplayOptions());
		
		// 专业
		professionText.setText(userInfoBean.profession);
		// String.valueOf is needed because setText with an int would treat the number as a string
		// resource id. The same applies to the price below.
		commentCountText.setText(String.valueOf(userInfoBean.commentCount));

		// 基本信息
		sexText.setText(PresenterFactory.getSexText(userInfoBean.sex));
		priceText.setText(String.valueOf(userInfoBean.myServicePrice));
		/***个人技能***/
		ArrayList<MicrolectureInfoBean> microlectureInfoList = (ArrayList<MicrolectureInfoBean>) userInfoBean.weikeList;
		MicrolectureInfoBean mb = new MicrolectureInfoBean();
		mb.setCourseName("英文口语闲聊");
		mb.setLink("http://toutiao.com/");
		microlectureInfoList.add(mb);
		MicrolectureAdapter2 microlectureAdapter = new MicrolectureAdapter2(microlectureInfoList);
		worksGrid.setAdapter(microlectureAdapter);
		// Scrolls back to the top after the grid's content is replaced.
		scrollView.smoothScrollTo(0, 0);
		
		// Labels are split on "-", so "math-music-art" gives three chips. String.split drops
		// trailing empty pieces but keeps inner ones, so "a--b" gives an empty middle chip. Null
		// or empty labels leave the grid's previous adapter in place.
		String labels = userInfoBean.labels;
		if(!TextUtils.isEmpty(labels)){
			String[] labelArray = labels.split("-");
			ArrayList<String> labelList = new ArrayList<String>();
			for(String label : labelArray){
				labelList.add(label);
			}
			StringSimpleAdapter labelsSimpleAdapter = new StringSimpleAdapter(labelList);
			labelsGrid.setAdapter(labelsSimpleAdapter);
			scrollView.smoothScrollTo(0, 0);
		}
		
		/***基本信息项***/
		taskCountText.setText(userInfoBean.taskCount);
		ageText.setText(userInfoBean.birthday);
		// The voice icon only shows with a non-empty voice URL, which is the URL onClick later
		// plays.
		if (TextUtils.isEmpty(userInfoBean.voice)) {
			voiceIcon.setVisibility(View.GONE);
		} else {
			voiceIcon.setVisibility(View.VISIBLE);
		}
		String signature = userInfoBean.perSignature;
		if (TextUtils.isEmpty(signature)) {
			signatureText.setText("Speak English and become friends!");
		} else {
			signatureText.setText(signature);
		}
		
		/***相册***/
		ArrayList<String> photoList = new ArrayList<String>();
		// picList must be non-null. When it is empty, four fixed names are shown instead of server
		// URLs. Otherwise each picture path is prefixed with the resource base.
		List<PictureInfoBean> pictureInfoList = userInfoBean.picList;
		if (pictureInfoList.isEmpty()) {
			photoList.add("ic_default_album_one_tiger");
			photoList.add("ic_default_album_two_panda");
			photoList.add("ic_default_album_three_penguin");
			photoList.add("ic_default_album_four_elephant");
		} else {
			Iterator<PictureInfoBean> pictureIterator = pictureInfoList.iterator();
			while (pictureIterator.hasNext()) {
				photoList.add("http://203.0.113.10:8282/naicha/resource/"+pictureIterator.next().path);
			}
		}
		
		photoAdapter = new StringListAdapter2(photoList);
		photoGallery.setAdapter(photoAdapter);
		
		// For each entry, the i-th child of the gallery's inner container gives the on-screen
		// bounds: window location plus size. Example: a child at (40,300) sized 100x120 yields
		// Rect(40,300,140,420). When no child exists at index i, an empty Rect is stored.
		zoomImages = new ArrayList<ZoomImageBean>();
		for(int i=0;i<photoList.size();i++){
			View view = ((ViewGroup) photoGallery.getChildAt(0)).getChildAt(i);
			ZoomImageBean bean = new ZoomImageBean();
			if (view != null) {
				int[] locations = new int[2];
				view.getLocationInWindow(locations);
				int x = locations[0];
				int y = locations[1];
				int x2	= locations[0] + view.getWidth();
				int y2	= locations[1] + view.getHeight();
				bean.rect = new Rect(x, y, x2, y2);
			} else {
				bean.rect = new Rect();
			}
			// The small path goes through formatPicturePath, while the big path keeps the raw
			// entry.
			bean.smallImagePath = PresenterFactory.formatPicturePath(photoList.get(i));
			bean.bigImagePath = photoList.get(i);
			zoomImages.add(bean);
		}
		// The popup is built only on the first bind, with the zoomImages list created during that
		// call. Later binds create a new list but do not rebuild the popup.
		if(zoomPopup==null){
			zoomPopup = new ImageGalleryPopup(this,zoomCallback,zoomImages);
		}
	}

	/**
	 * Plays once at full volume on both channels. Work runs on the io scheduler and callbacks run
	 * on the main thread. On completion, TeacherHomeShowImageAction gets the icon, and the result
	 * goes to TeacherHomeResultAction. No subscription is kept here, so onDestroy relies on
	 * stopPlay.
	 */
	void playVoice(File voiceFile, ImageView voiceIcon){
		audioPlayer.play(PlayConfig.file(voiceFile)
				.leftVolume(1.0f)
				.rightVolume(1.0f)
				.looping(false)
				.build())
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.doOnCompleted(new TeacherHomeShowImageAction(this, voiceIcon))
		.subscribe(new TeacherHomeResultAction(this, voiceIcon));
	}
	
	/**
	 * Sends the stored location (preference key "jinwei") with the profile id. initData reads
	 * location before any of its three calls to this method, so that order must be kept. The reply
	 * goes to TeacherHomeUserInfoCallback.
	 */
	private void loadTeacherDetail(String teach){
		List<RequestParam> nvps = new ArrayList<RequestParam>();
		nvps.add(new RequestParam("jinwei", location));
		nvps.add(new RequestParam("userIdStr", teach));
		OkHttpClientUtils.post(
				"http://203.0.113.10:8282/naicha/task/findTADetail.do",
				nvps, new TeacherHomeUserInfoCallback(this));
	}
	
	/**
	 * Registers a pre-draw listener on headImage's view tree. The listener receives this activity.
	 */
	final void addPreDrawListener(){
		headImage.getViewTreeObserver().addOnPreDrawListener(
				new TeacherHomeDrawCacheListener(this));
	}
	
	/**
	 * Downloads the voice file on the io scheduler through TeacherHomeDownloadSubscribe, then
	 * hands it to AudioPlayObserver on the main thread. The subscription is stored so onDestroy
	 * can cancel it.
	 */
	private void downloadAndPlayVoice(String voiceUrl, ImageView voiceIcon) {
		voiceSubscription = Observable.create(new TeacherHomeDownloadSubscribe(this, voiceUrl))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new AudioPlayObserver(this, voiceIcon));
	}

	/**
	 * Field initializers run before onCreate, so these listeners receive the activity before any
	 * view exists.
	 */
	private View.OnClickListener inviteMenuListener = new TeacherHomeLogoutListener(this);
	/**
	 * Builds a new popup on each call. backButton only serves as the anchor for a centered popup.
	 */
	final void showInviteMenu(){
		inviteMenu = new SingleButtonPopup(this, inviteMenuListener);
		inviteMenu.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}

	private View.OnClickListener chatMenuListener = new TeacherHomeLogoutDialogListener(this);
	/**
	 * Built once and reused. It is shown to logged-out users from the menu, invite and chat
	 * branches of onClick.
	 */
	private void showChatMenu(){
		if (chatMenu == null) {
			chatMenu = new ShareDialog(this, chatMenuListener);
		}
		chatMenu.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}

	/***邀约任务发布后进入聊天界面***/
	private void sendInvitationToChat(String taskId, String reward, String microlecture){
		MessageUserInfoBean tempInfo = UserInfoCache.getInstance().getUserInfo(String.valueOf(userInfo.id));
		if (tempInfo == null) {
			tempInfo = new MessageUserInfoBean(userInfo.getHeadPicture(), userInfo.getName(), userInfo.getSex(), String.valueOf(userInfo.getId()), "0");
			UserInfoCache.getInstance().put(String.valueOf(userInfo.getId()), JsonUtils.toJson(tempInfo));
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("chat_invitation_task", true);
		bundle.putInt("chatType", 1);
		bundle.putString("taskIdStr", taskId);
		bundle.putString("reward", reward);
		bundle.putString("microlecture", microlecture);
		bundle.putSerializable("message_user_info_bundle", tempInfo);
		IntentUtils.startActivity(this, ChatActivity.class, bundle);
		finish();
		LogUtils.log("进入聊天界面发一个相应的任务邀约信息给对方");
	}
	
	/**
	 * setResult(-1) equals RESULT_OK, so the opener sees success. The contact info is cached like
	 * in sendInvitationToChat, and the task detail is passed to chat before this page finishes.
	 */
	final void sendBidResultToChat(){
		setResult(-1);
		MessageUserInfoBean info = UserInfoCache.getInstance().getUserInfo(String.valueOf(userInfo.id));
		if (info == null) {
			info = new MessageUserInfoBean(userInfo.getHeadPicture(), userInfo.getName(), userInfo.getSex(), String.valueOf(userInfo.getId()), "0");
			UserInfoCache.getInstance().put(String.valueOf(userInfo.getId()), JsonUtils.toJson(info));
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("chat_successful_bid_flag", true);
		bundle.putInt("chatType", 1);
		bundle.putSerializable("message_user_info_bundle", info);
		bundle.putSerializable("task_detail_bundle", taskInfo);
		IntentUtils.startActivity(this, ChatActivity.class, bundle);
		finish();
		LogUtils.log("进入聊天界面发一个相应的中标信息给对方");
	}
	
	/**
	 * Only reached in choice mode. It sends the viewer's id, the task id, the chosen teacher id
	 * and the token. OperationStateCallback handles the reply.
	 */
	private void requestSelectNaicha(){
		List<RequestParam> nvps = new ArrayList<RequestParam>();
		nvps.add(new RequestParam("userIdStr", String.valueOf(userId)));
		nvps.add(new RequestParam("taskIdStr", taskIdStr));
		nvps.add(new RequestParam("naichaIdStr", teacherIdStr));
		nvps.add(new RequestParam("token", token));
		OkHttpClientUtils.post(
				"http://203.0.113.10:8282/naicha/task/selectNaicha.do",
				nvps, new OperationStateCallback(this));
	}

	private View.OnClickListener bottomMenuListener = new TeacherHomeMenuClickListener(this);
	/**
	 * Shown to logged-in users; built once and reused.
	 */
	private void showBottomMenu(){
		if (bottomMenu == null) {
			bottomMenu = new OptionPopupB(this, bottomMenuListener);
		}
		bottomMenu.showAtLocation(menuButton, Gravity.BOTTOM, 0, 0);
	}

	private View.OnClickListener moreMenuListener = new TeacherHomeActionClickListener(this);
	final void showMoreMenu(){
		if (moreMenu == null) {
			moreMenu = new ChatMenuPopup(this, moreMenuListener);
		}
		moreMenu.showAtLocation(menuButton, Gravity.CENTER, 0, 0);
	}
	
	/**跳转到发布任务界面**/
	private void startInvitationTask(){
		Intent intent = new Intent(this,
				StudentInvitationTaskActivity.class);
		intent.putExtra("teacher_id", String.valueOf(userInfo.id));
		intent.putExtra("name", userInfo.name);
		startActivityForResult(intent, 0x1234);
		overridePendingTransition(R.anim.slide_right_in, R.anim.activity_left_out);
	}

	/**
	 * friendId comes from teacherUserId, which is 0 until bindUserInfo has run. The reply goes to
	 * OperationStateMsgCallback.
	 */
	final void addToBlacklist(){
		loadingPopup.setMessage("正在拉黑");
		loadingPopup.showAtLocation(chatButton, Gravity.CENTER, 0, 0);
		List<RequestParam> nvps = new ArrayList<RequestParam>();
		nvps.add(new RequestParam("friendId", String.valueOf(teacherUserId)));
		nvps.add(new RequestParam("userIdStr", String.valueOf(userId)));
		nvps.add(new RequestParam("token", token));
		OkHttpClientUtils.post(
				"http://203.0.113.10:8282/naicha/contacts/addToBlockedList.do",
				nvps, new OperationStateMsgCallback(this));
	}

	/**
	 * Numeric id of the shown profile, set in bindUserInfo and sent as friendId.
	 */
	int teacherUserId;

	/**
	 * Same flow as addToBlacklist: loading popup, same three parameters. It posts to the contact
	 * save endpoint, and TeacherHomeOperationCallback handles the reply.
	 */
	final void addContact(){
		loadingPopup.setMessage("正在添加");
		loadingPopup.showAtLocation(chatButton, Gravity.CENTER, 0, 0);
		List<RequestParam> nvps = new ArrayList<RequestParam>();
		nvps.add(new RequestParam("friendId", String.valueOf(teacherUserId)));
		nvps.add(new RequestParam("userIdStr", String.valueOf(userId)));
		nvps.add(new RequestParam("token", token));
		OkHttpClientUtils.post(
				"http://203.0.113.10:8282/naicha/contacts/save.do",
				nvps, new TeacherHomeOperationCallback(this));
	}

	@Override
	protected View initView() {
		setContentView(R.layout.activity_teacher_home);
		mainContentView = findViewById(R.id.layout_main);
		
		topButton = (Button) findViewById(R.id.btn_title_left2);
		backButton = (ImageView) findViewById(R.id.iv_title_back);
		bottomButton = (Button) findViewById(R.id.btn_title_right2);
		menuButton = (ImageView) findViewById(R.id.ib_title_right);
		nameText = (TextView) findViewById(R.id.tv_title_username);
		
		/***上拉和下拉的头像组件***/
		scrollView = (PullToZoomScrollView) findViewById(R.id.sv_user_details);
		zoomView = scrollView.getZoomView();
		contentView = scrollView.getContentView();
		headCircle = (CircleImageView)zoomView.findViewById(R.id.civ_user_details);
		photoGallery = (HorizontalScrollViewWithClickListener)contentView.findViewById(R.id.hl_photo_list);
		headerLayout = (RelativeLayout)contentView.findViewById(R.id.rl_user_details_header);
		commentCountText = (TextView)contentView.findViewById(R.id.tv_user_details_comment);
		sexText = (TextView)contentView.findViewById(R.id.tv_user_details_sex);
		priceText = (TextView)contentView.findViewById(R.id.tv_private_price);
		taskCountText = (TextView)contentView.findViewById(R.id.tv_user_details_task_count);
		ageText = (TextView)contentView.findViewById(R.id.tv_user_details_age);
		verifiedBadge = (ImageView)zoomView.findViewById(R.id.iv_certification);
		rankBadge = (ImageView)zoomView.findViewById(R.id.iv_user_details_rank);
		voiceIcon = (ImageView)zoomView.findViewById(R.id.iv_voice_icon);
		addressText = (TextView)contentView.findViewById(R.id.tv_user_details_address);
		evaluateLayout = (RelativeLayout)zoomView.findViewById(R.id.rl_synthetic_evaluation);
		professionText = (TextView)contentView.findViewById(R.id.tv_user_details_profession);
		schoolText = (TextView)contentView.findViewById(R.id.tv_user_details_school);
		labelsGrid = (NestGridView)contentView.findViewById(R.id.gv_already_user_labels);
		worksGrid = (NestGridView)contentView.findViewById(R.id.gv_user_details_works);
		signatureText = (ExpandableTextView) contentView.findViewById(R.id.exp_user_details_signature);
		chatButton = (Button)contentView.findViewById(R.id.btn_contact_your_ta);
		inviteButton = (Button)contentView.findViewById(R.id.btn_invite_task);
		overlayView = zoomView.findViewById(R.id.v_user_details_album);
		headImage = (ImageView)zoomView.findViewById(R.id.iv_user_details_head);
		avatarBig = (ImageView)zoomView.findViewById(R.id.iv_user_details_head_big);
		return mainContentView;
	}

	@Override
	protected void initData() {
		topButton.setVisibility(View.GONE);
		bottomButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		menuButton.setVisibility(View.VISIBLE);
		scrollView.setParallax(true);
		scrollView.setEnableZoom(true);//打开放大功能
		audioPlayer = RxAudioPlayer.getInstance();
		/***初始化图片加载器***/
		ImageOptionsUtils.init(this);
		String userType = ConfigPrefs.getString2(AndroidUtils.getAppContext(),"userType");
		LogUtils.log("userType=" + userType);
		isLoggedIn = PresenterFactory.isLogin();
		if(isLoggedIn){
			userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(),"userIdStr");
			token = ConfigPrefs.getString2(AndroidUtils.getAppContext(),"token");
		}
		location = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "jinwei");
		if ("1".equals(userType)) {
			inviteButton.setVisibility(View.VISIBLE);
		} else if ("0".equals(userType)) {
			inviteButton.setVisibility(View.GONE);
		} else if ("".equals(userType)) {
			LogUtils.log("游客进入找老师界面");
		}
		
		// The launch extras must be non-null. Choice mode needs choice_teacher_id and a non-null
		// task_detail_bundle. Search mode needs userIdStr. Otherwise user_bundle must hold a
		// UserInfoBean, whose id alone is used to refetch the full detail.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		isChoiceTeacher = bundle.getBoolean("choice_teacher_flag",false);
		if(isChoiceTeacher){
			LogUtils.log("选标进入---");
			teacherIdStr = bundle.getString("choice_teacher_id");
			taskInfo = (TaskInfoBean) bundle.getSerializable("task_detail_bundle");
			LogUtils.log("taskInfoBean=" + taskInfo);
			taskIdStr = String.valueOf(taskInfo.id);
			loadTeacherDetail(teacherIdStr);
			// In choice mode the two buttons swap roles: the chat button selects the teacher and
			// the invite button opens chat.
			chatButton.setText("选Ta");
			inviteButton.setText("发消息");
		}else{
			chatButton.setText("发消息");
			inviteButton.setText("任务邀约");
			if(bundle.getBoolean("search_click_teacher_flag",false)){
				LogUtils.log("搜索进入---");
				teacherIdStr = bundle.getString("userIdStr");
				loadTeacherDetail(teacherIdStr);// 通过ID找出对应的对象
			}else{
				LogUtils.log("直接通过传数据进入---");
				userInfo = (UserInfoBean) bundle.getSerializable("user_bundle");
				teacherIdStr = String.valueOf(userInfo.id);
				loadTeacherDetail(String.valueOf(userInfo.id));
			}
		}
		// Hides the menu when viewing one's own profile. When logged out, userId is 0, so this
		// only matches a profile id of "0".
		if(String.valueOf(userId).equals(teacherIdStr)){
			menuButton.setVisibility(View.GONE);
		}else{
			menuButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Location string read from preferences in initData and sent by loadTeacherDetail.
	 */
	private String location;
	@Override
	protected void initListener() {
		headerLayout.setOnClickListener(this);// 进入评价页面
		backButton.setOnClickListener(this);// 返回按钮
		inviteButton.setOnClickListener(this);// 任务邀约
		menuButton.setOnClickListener(this);// 菜单
		chatButton.setOnClickListener(this);// 发消息或选Ta
		voiceIcon.setOnClickListener(this);// 播放声音图标
		
		photoGallery.setOnItemClickListener(new TeacherHomeItemClickListener(this));
		scrollView.setOnScrollViewZoomListener(new TeacherHomeScrollStateListener(this));
		scrollView.setOnScrollViewChangeListener(new TeacherHomeScrollPositionListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 0x1234:
				String taskIdStr = data.getStringExtra("taskIdStr");
				String reward = data.getStringExtra("reward");
				String microlecture = data.getStringExtra("microlecture");
				sendInvitationToChat(taskIdStr, reward, microlecture);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_user_details_header:
				Bundle bundle = new Bundle();
				bundle.putString("userIdStr", teacherIdStr);
				IntentUtils.startActivity(this, TeacherEvaluateActivity.class, bundle);
				break;
			
			/***下拉头部区域***/
			case R.id.iv_voice_icon:// 播放声音
				// A cached voice file plays immediately; otherwise it is downloaded first, then
				// played.
				String url = userInfo.voice;
				File voiceFile = VoiceFileCache.getInstance().getVoiceFile(url);
				if (voiceFile != null) {
					playVoice(voiceFile, voiceIcon);
				} else {
					downloadAndPlayVoice(url, voiceIcon);
				}
				break;
			case R.id.iv_title_back:// 返回键
				finish();
				break;
			case R.id.ib_title_right:// 菜单
				if (isLoggedIn) {
					showBottomMenu();
				} else {
					showChatMenu();
				}
				break;
				
			/***对于选标或邀约***/
			case R.id.btn_invite_task:// 任务邀约或发消息
				// In choice mode this button opens chat with cached contact info. Otherwise it
				// starts the task invitation flow.
				if (isLoggedIn) {
					if(isChoiceTeacher){
						MessageUserInfoBean info = UserInfoCache.getInstance().getUserInfo(String.valueOf(userInfo.id));
						if (info == null) {
							info = new MessageUserInfoBean(userInfo.getHeadPicture(), userInfo.getName(), userInfo.getSex(), String.valueOf(userInfo.getId()), "0");
							UserInfoCache.getInstance().put(String.valueOf(userInfo.getId()), JsonUtils.toJson(info));
						}
						Bundle bundle5 = new Bundle();
						bundle5.putInt("chatType", 1);
						bundle5.putSerializable("message_user_info_bundle", info);
						IntentUtils.startActivity(this, ChatActivity.class, bundle5);
					}else{
						startInvitationTask();// 跳转到发布任务界面
					}
				} else {
					showChatMenu();
				}
				break;
			case R.id.btn_contact_your_ta:// 发消息或选Ta
				if (isLoggedIn) {
					// In choice mode this posts the selection request. Otherwise it opens chat,
					// skipping when userInfo is still null and showing a toast when the profile is
					// the viewer's own. Both break and return leave onClick.
					if(isChoiceTeacher){
						requestSelectNaicha();
					}else{
						if(userInfo == null) break;
						if(userInfo.id==userId){
							ToastUtils.showToast(this, "不能与自己聊天");
							return;// 自己不允许发送给自己
						}
						MessageUserInfoBean tempInfo = UserInfoCache.getInstance().getUserInfo(String.valueOf(userInfo.id));
						if (tempInfo == null) {
							tempInfo = new MessageUserInfoBean(userInfo.getHeadPicture(), userInfo.getName(), userInfo.getSex(), String.valueOf(userInfo.getId()), "0");
							UserInfoCache.getInstance().put(String.valueOf(userInfo.getId()), JsonUtils.toJson(tempInfo));
						}
						Bundle bundle3 = new Bundle();
						bundle3.putInt("chatType", 1);
						bundle3.putSerializable("message_user_info_bundle", tempInfo);
						IntentUtils.startActivity(this, ChatActivity.class, bundle3);
					}
				} else {
					showChatMenu();
				}
				break;
				
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (voiceSubscription != null) voiceSubscription.unsubscribe();
		if (audioPlayer != null) audioPlayer.stopPlay();
	}
}
