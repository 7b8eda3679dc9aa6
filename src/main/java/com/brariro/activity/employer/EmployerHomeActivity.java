/*
 * Shows another user's public profile as an employer page, with a zooming header, a blurred
 * backdrop, a photo strip and buttons to chat, apply for a task, add as friend, block or report.
 * initView binds the views, initData picks the data source from the launching extras, and
 * initListener wires clicks. All server calls run through OkHttpClientUtils callbacks that only
 * post message codes to the shared handler, which then does the UI work: dismissing loading
 * dialogs, showing popups or toasts, and storing the loaded user or task. The user and task fields
 * filled this way are later read by the click handlers and by openApplySuccess.
 */
package com.brariro.activity.employer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.bumptech.glide.Glide;
import com.brariro.R;
import com.brariro.adapter.PhotoLoaderCallback;
import com.brariro.adapter.UserPhotoAdapter;
import com.brariro.activity.ChatActivity;
import com.brariro.activity.LoginActivity;
import com.brariro.activity.PersonalityInfomationActivity;
import com.brariro.activity.ReportChoseReasonActivity;
import com.brariro.activity.teacher.TeacherApplySuccessActivity;
import com.brariro.activity.teacher.TeacherAuthenticateStepOneActivity;
import com.brariro.base.BaseActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.PhotoItem;
import com.brariro.bean.TaskInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.bean.UserInfoBean.PictureInfoBean;
import com.brariro.manager.ChatManager;
import com.brariro.popup.ApplyPopup;
import com.brariro.popup.BlockConfirmPopup;
import com.brariro.popup.LoadingDialog;
import com.brariro.popup.LoginPromptPopup;
import com.brariro.popup.LoginRequiredPopup;
import com.brariro.popup.MoreOptionsPopup;
import com.brariro.popup.PhotoGalleryPopup;
import com.brariro.popup.ProfileCompletePopup;
import com.brariro.popup.TeacherAuthPopup;
import com.brariro.net.GetApplyStateBean;
import com.brariro.net.GetEmployerInfoStateBean;
import com.brariro.net.GetOperationStateBean;
import com.brariro.net.GetTaskListStateBean;
import com.brariro.utils.DateUtils;
import com.brariro.utils.AppContext;
import com.brariro.utils.BitmapUtils;
import com.brariro.utils.DisplayUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PreferenceUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;
import com.brariro.view.CircleImageView;
import com.brariro.view.HorizontalScrollViewWithClickListener;
import com.brariro.view.OnPhotoItemClickListener;
import com.brariro.view.OnZoomListener;
import com.brariro.view.PullToZoomScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 雇主主页页面
 */
@SuppressLint("HandlerLeak")
public class EmployerHomeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes for the handler. Each is a distinct switch value, not a combinable flag, so
	 * only its identity matters.
	 */
	private final static int GET_DATA_FAILURE = 1;
	private final static int SYSTEM_BUSY = 2;
	private final static int APPLY_FOR_TASK_SUCCESS = 4;
	private final static int APPLY_FOR_TASK_FAILURE = 8;
	private final static int LOGIN_REQUIRED = 16;
	private final static int HAS_DONE_TASK = 32;
	private final static int SHOW_USER = 64;
	private final static int ADD_FRIENDS_SUCCESS = 128;
	private final static int LOAD_TASK_SUCCESS = 2048;
	private final static int LOAD_USER_SUCCESS = 4096;
	private final static int SEARCH_TASK_FAILURE = 512;
	private final static int BLOCK_SUCCESS = 1024;
	private final static int PROFILE_NOT_COMPLETE = 8192;
	private final static int TEACHER_UNAUTHED = 16384;

	private Button backButton;

	private ImageView backIconView;

	private Button backNeedButton;

	private ImageView moreButton;

	private TextView titleText;

	private PullToZoomScrollView scrollView;

	private View zoomView;

	private View contentView;

	RelativeLayout blurringRoot;

	ImageView blurSourceView;

	ImageView headSourceView;

	CircleImageView headPicView;

	private HorizontalScrollViewWithClickListener photosScrollView;

	private RelativeLayout dynamicRoot;

	private RelativeLayout releaseTaskRoot;

	private TextView naichaAccountText;

	private TextView professionText;

	TextView areaText;

	TextView distanceText;

	TextView sexAgeText;

	private TextView ageText;

	private TextView wechatText;

	private TextView signatureText;

	private Button sendMessageButton;

	private Button applyButton;

	View blurBackgroundView;

	/**
	 * Stays 0 when not logged in, because initData only reads the stored id in the logged-in
	 * branch.
	 */
	private int myUserId;

	private boolean isLoggedIn;

	/**
	 * Server session token sent with apply, block and add-friend requests; null unless logged in.
	 */
	private String token;

	// 报名框
	ApplyPopup applyPopup;

	// 拉黑框
	BlockConfirmPopup blockConfirmPopup;

	// 资料没完善弹出框
	ProfileCompletePopup profileCompletePopup;

	// 更多操作对话框
	MoreOptionsPopup moreOptionsPopup;

	// 登录提示框
	LoginRequiredPopup loginRequiredPopup;

	// 服务器返回未登录时的登录提示框
	LoginPromptPopup loginPromptPopup;

	// 教师认证
	TeacherAuthPopup teacherAuthPopup;

	/**
	 * Profile being shown. It is set from the launch bundle, or later by LOAD_USER_SUCCESS when
	 * only an id was passed. Chat, SHOW_USER and openApplySuccess read it.
	 */
	UserInfoBean user;

	/**
	 * Only filled by LOAD_TASK_SUCCESS, which needs the task_detail_flag launch path;
	 * openApplySuccess passes it on, so it is null on other paths.
	 */
	TaskInfoBean task;

	// 相册
	PhotoGalleryPopup photoGallery;

	// 照片项
	private ArrayList<PhotoItem> photoItems;

	// 适配器
	private UserPhotoAdapter photoAdapter;

	// 报名加载弹出框
	LoadingDialog applyLoadingDialog;

	// 联系人加载弹出框
	LoadingDialog contactLoadingDialog;

	/**
	 * Task to apply for. It keeps its default 0 unless the activity was opened from task details.
	 */
	private int taskId;

	@Override
	protected View initView() {
		// The layout must be set before any findViewById; the zoom and content views come from the
		// scroll view, so their children are looked up inside them rather than on the activity.
		setContentView(R.layout.activity_employer_home);
		titleRoot = findViewById(R.id.ll_custom_common_title_root);
		backButton = (Button) findViewById(R.id.bt_common_back);
		backIconView = (ImageView) findViewById(R.id.titile_iv_back);
		backNeedButton = (Button) findViewById(R.id.bt_common_back_need);
		moreButton = (ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleText = (TextView) findViewById(R.id.tv_center_title_content);

		scrollView = (PullToZoomScrollView) findViewById(R.id.ptzsv_home);
		zoomView = scrollView.getZoomView();
		contentView = scrollView.getContentView();

		headPicView = (CircleImageView) zoomView.findViewById(R.id.task_civ_user_head_pic);
		photosScrollView = (HorizontalScrollViewWithClickListener) contentView.findViewById(R.id.hsvwc_user_photos);
		dynamicRoot = (RelativeLayout) contentView.findViewById(R.id.rl_personal_dynamic_root);
		releaseTaskRoot = (RelativeLayout) contentView.findViewById(R.id.rl_my_release_task_root);
		naichaAccountText = (TextView) contentView.findViewById(R.id.tv_naicha_account_content);

		blurringRoot = (RelativeLayout) zoomView.findViewById(R.id.rl_blurring_root);
		blurSourceView = (ImageView) zoomView.findViewById(R.id.iv_blurring_source);
		headSourceView = (ImageView) zoomView.findViewById(R.id.iv_head_source);

		professionText = (TextView) contentView.findViewById(R.id.tv_profession_content);
		sexAgeText = (TextView) zoomView.findViewById(R.id.tv_user_sexAndage);
		areaText = (TextView) contentView.findViewById(R.id.tv_area);
		distanceText = (TextView) zoomView.findViewById(R.id.tv_distance);

		ageText = (TextView) contentView.findViewById(R.id.tv_age);
		wechatText = (TextView) contentView.findViewById(R.id.tv_wechat_account_content);

		signatureText = (TextView) contentView.findViewById(R.id.tv_personality_signature_content);
		sendMessageButton = (Button) contentView.findViewById(R.id.bt_send_message);
		applyButton = (Button) contentView.findViewById(R.id.bt_apply);

		blurBackgroundView = zoomView.findViewById(R.id.v_blurring_background);

		// titleRoot is assigned here and returned to BaseActivity as the title bar view.
		return titleRoot;
	}

	@Override
	protected void initData() {
		// userType decides whether the apply button shows: "1" hides it, "0" shows it, and an
		// empty string leaves the layout's own visibility.
		String userType = PreferenceUtils.getString(AppContext.getContext(), "userType");
		isLoggedIn = DateUtils.isLoggedIn();
		scrollView.setParallax(true);
		scrollView.setEnableZoom(true);

		if (isLoggedIn) {
			token = PreferenceUtils.getString(AppContext.getContext(), "token");
			myUserId = PreferenceUtils.getInt(AppContext.getContext(), "userIdStr");

		}

		// Only the icon-style back control stays visible; both text back buttons are hidden.
		backButton.setVisibility(View.GONE);
		backNeedButton.setVisibility(View.GONE);
		backIconView.setVisibility(View.VISIBLE);
		moreButton.setVisibility(View.VISIBLE);

		if ("1".equals(userType)) {
			LogUtils.log("雇主角色---");
			applyButton.setVisibility(View.INVISIBLE);
		} else if ("0".equals(userType)) {
			LogUtils.log("奶茶角色---");
			applyButton.setVisibility(View.VISIBLE);
		} else if ("".equals(userType)) {

			LogUtils.log("游客身份进入雇主主页");
		}
		DisplayUtils.setup(this);

		// Both loading dialogs are created at most once. The handler checks isShowing on each on
		// every message, so they must exist before any request can answer.
		if (applyLoadingDialog == null) {
			applyLoadingDialog = new LoadingDialog(AppContext.getContext());
			applyLoadingDialog.setMessage("正在报名");
		}
		if (contactLoadingDialog == null) {
			contactLoadingDialog = new LoadingDialog(AppContext.getContext());
		}

		Bundle bundle = getIntent().getExtras();

		// Search path: only an id string arrives, so the profile is fetched from the server and
		// shown later via LOAD_USER_SUCCESS. A non-numeric id makes Integer.parseInt throw
		// NumberFormatException.
		if (bundle.getBoolean("search_click_employer_flag", false)) {
			String userIdStr = bundle.getString("userIdStr");
			userId = Integer.parseInt(userIdStr);
			loadUserDetail(userIdStr);
			LogUtils.log("从服务器中获取数据进入");
			applyButton.setVisibility(View.INVISIBLE);

		} else {
			// Task-detail path: the task is fetched so that a later apply has a task object for
			// the success page. The apply button keeps the role-based visibility set above.
			if (bundle.getBoolean("task_detail_flag", false)) {
				LogUtils.log("直接传入数据从任务详情进入");
				taskId = bundle.getInt("taskIdStr");
				loadTask(taskId);

			} else {
				applyButton.setVisibility(View.INVISIBLE);
				LogUtils.log("直接传入数据从其它地方进入");

			}
			// On every non-search path the full profile object is expected in the extras and is
			// shown at once.
			user = (UserInfoBean) bundle.getSerializable("user_bundle");
			userId = user.id;
			showUser(user);

		}
		// Hides the more-options menu on one's own page. When logged out, myUserId is 0, so the
		// menu is hidden only for a user whose id is also 0.
		if (myUserId == userId) {
			moreButton.setVisibility(View.GONE);
		} else {
			moreButton.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Id of the profile owner. It is used as friendId for block and add, passed to the report and
	 * task-list screens, and refreshed by showUser.
	 */
	int userId;

	/**
	 * 加载任务详情
	 * 
	 * @param taskId
	 */
	private void loadTask(int taskId) {
		// The id is sent as a string parameter, e.g. taskId 37 becomes "37".
		List<RequestParam> requestParams = new ArrayList<RequestParam>();
		requestParams.add(new RequestParam("taskId", taskId + ""));

		OkHttpClientUtils.request("http://203.0.113.10:8282/app/task/findByTaskId.do", requestParams,
				new OkHttpClientUtils.ResultCallback<GetTaskListStateBean>() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessageDelayed(GET_DATA_FAILURE, 150);
					}

					@Override
					public void onResponse(GetTaskListStateBean response) {
						// A null response means the body could not be turned into the bean, which
						// is reported as "system busy" instead of a network error.
						if (response == null) {
							handler.sendEmptyMessageDelayed(SYSTEM_BUSY, 150);
							return;
						}
						if ("1".equals(response.code)) {
							Message message = handler.obtainMessage();
							message.what = LOAD_TASK_SUCCESS;
							// Success is posted with no delay and carries only the first task of
							// the returned list. The handler just stores it.
							message.obj = response.taskList.get(0);
							handler.sendMessage(message);

						} else {
							handler.sendEmptyMessageDelayed(GET_DATA_FAILURE, 150);
						}

					}

				});

	}

	private void showUser(UserInfoBean user) {
		// The head image goes into the hidden blur source view. Only when it has loaded does
		// prepareBlurBackground run, which in turn posts SHOW_USER to fill the remaining header
		// text.
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8282/app/resource/" + user.headPicture,
				blurSourceView, DisplayUtils.getImageOptions(), new ImageLoadingListener() {

					@Override
					public void a(String imageUri, View view) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						prepareBlurBackground();
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void b(String imageUri, View view) {
					}
				});
		// The same picture is also loaded into the plain header image shown while the header is
		// not zoomed out.
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8282/app/resource/" + user.headPicture,
				headSourceView);

		titleText.setText(user.name);
		professionText.setText(user.profession);
		naichaAccountText.setText(user.naichaNo);
		// Age is shown with a suffix, e.g. age 25 gives "25岁".
		ageText.setText(String.valueOf(user.age) + "岁");
		wechatText.setText(user.weiXinNo);
		signatureText.setText(user.perSignature);
		// Refreshes userId from the bean, so after a server load the id matches the data actually
		// shown.
		userId = user.getId();
		ArrayList<String> dataStrings = new ArrayList<String>();
		List<PictureInfoBean> photoPicList = user.picList;

		// A null album falls back to a single "default.jpg" entry without the resource prefix. An
		// empty list adds nothing, leaving the strip and gallery empty.
		if (photoPicList == null) {
			LogUtils.log("相册集合为空");
			dataStrings.add("default.jpg");
		} else {
			for (PictureInfoBean picInfoBean : photoPicList) {
				// Each picture path is joined to the resource base URL, e.g. path "a.jpg" becomes
				// the base followed by "a.jpg".
				String picString = "http://203.0.113.10:8282/app/resource/" + picInfoBean.path;
				dataStrings.add(picString);
			}

		}
		photoAdapter = new UserPhotoAdapter(dataStrings);
		photosScrollView.setAdapter(photoAdapter);
		photoItems = new ArrayList<PhotoItem>();

		// Builds one gallery item per URL, in the same order as the adapter, so a clicked strip
		// position maps to the same gallery index.
		for (int i = 0; i < dataStrings.size(); i++) {
			View v = photosScrollView.getChildAt(i);
			PhotoItem item = new PhotoItem();

			// The window rectangle of each strip child is recorded when that child exists.
			// Otherwise an empty Rect keeps the item non-null.
			if (v != null) {
				int[] locations = new int[2];
				v.getLocationInWindow(locations);

				Rect rect = new Rect(locations[0], locations[1], locations[0] + v.getWidth(),
						locations[1] + v.getHeight());
				item.rect = rect;
			} else {
				item.rect = new Rect();
			}
			item.key = DateUtils.getKey(dataStrings.get(i));
			item.url = dataStrings.get(i);
			photoItems.add(item);
		}
		// The gallery is built only on the first call, so it holds the items made on that call.
		if (photoGallery == null) {
			photoGallery = new PhotoGalleryPopup(this, photoLoaderCallback, photoItems);
		}

	}

	/**
	 * 只传入用户id时向服务器获取雇主资料
	 * 
	 * @param userIdStr
	 */
	private void loadUserDetail(String userIdStr) {
		List<RequestParam> requestParams = new ArrayList<RequestParam>();
		// The stored "jinwei" preference is sent along with the id. When it was never saved, the
		// value is whatever PreferenceUtils.getString returns for a missing key.
		String jinwei = PreferenceUtils.getString(AppContext.getContext(), "jinwei");
		requestParams.add(new RequestParam("jinwei", jinwei));
		requestParams.add(new RequestParam("userIdStr", userIdStr));
		OkHttpClientUtils.request("http://203.0.113.10:8282/app/task/findGuzhuDetail.do", requestParams,
				new OkHttpClientUtils.ResultCallback<GetEmployerInfoStateBean>() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessageDelayed(GET_DATA_FAILURE, 150);
					}

					@Override
					public void onResponse(GetEmployerInfoStateBean response) {
						if (response == null) {
							handler.sendEmptyMessageDelayed(SYSTEM_BUSY, 150);
							return;
						}
						if ("1".equals(response.code)) {
							Message message = handler.obtainMessage();
							message.what = LOAD_USER_SUCCESS;
							// The handler stores this user and calls showUser, which also starts
							// the blur and SHOW_USER chain.
							message.obj = response.user;
							handler.sendMessage(message);

						} else {
							handler.sendEmptyMessageDelayed(GET_DATA_FAILURE, 150);
						}

					}
				});

	}

	@Override
	protected void initListener() {

		dynamicRoot.setOnClickListener(this);
		releaseTaskRoot.setOnClickListener(this);
		backIconView.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		sendMessageButton.setOnClickListener(this);
		// The clicked position selects the gallery page. photoGallery is created in showUser, so
		// clicks before a user is shown have no gallery to open.
		photosScrollView.setOnItemClickListener(new OnPhotoItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				photoGallery.showAtLocation(headPicView, Gravity.CENTER, 0, 0);
				photoGallery.setCurrentItem(position);

			}
		});
		// Zooming out shows the blurred layer and hides the plain head image, and zooming in
		// reverses it, so exactly one of the two is visible after each event.
		scrollView.setOnScrollViewZoomListener(new OnZoomListener() {

			@Override
			public void onZoomOut() {
				blurringRoot.setVisibility(View.VISIBLE);
				headSourceView.setVisibility(View.GONE);
			}

			@Override
			public void onZoomIn() {
				blurringRoot.setVisibility(View.GONE);
				headSourceView.setVisibility(View.VISIBLE);
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Only the dynamic-entry case sets text; the check after the switch shows it, and every
		// other case leaves it null.
		String toastText = null;
		switch (v.getId()) {
		case R.id.titile_iv_back:
			finish();
			break;

		case R.id.rl_personal_dynamic_root:
			toastText = "个人动态";
			break;

		case R.id.bt_send_message:
			if (isLoggedIn) {
				// Ignores taps while a server-loaded profile has not arrived yet.
				if (user == null) {
					return;
				}
				if (user.id == myUserId) {
					ToastUtils.show(this, "不能与自己聊天");
					return;
				}
				// The peer's display data is saved as JSON under their id before opening the chat,
				// keyed the same way as the messageUserInfo passed in the bundle.
				MessageUserInfoBean messageUserInfo = new MessageUserInfoBean(user.getHeadPicture(), user.getName(),
						user.getSex(), user.getId() + "", "1");

				ChatManager.getInstance().saveUserInfo(user.getId() + "", JsonUtils.toJson(messageUserInfo));
				Bundle bundle = new Bundle();
				bundle.putInt("chatType", 1);
				bundle.putSerializable("message_user_info_bundle", messageUserInfo);
				IntentUtils.startWithBundle(this, ChatActivity.class, bundle);
			} else {
				showLoginRequiredPopup();
			}
			break;
		case R.id.rl_my_release_task_root: {
			Bundle bundle = new Bundle();
			// Passes the numeric owner id under the key "userIdStr" despite the name.
			bundle.putInt("userIdStr", userId);
			IntentUtils.startWithBundle(this, EmployerReleaseTaskListActivity.class, bundle);
			break;
		}
		case R.id.bt_apply:
			if (isLoggedIn) {
				showApplyPopup();
			} else {
				showLoginRequiredPopup();
			}
			break;

		case R.id.titile_iv_more_opearate:
			if (isLoggedIn) {
				showMoreOptionsPopup();
			} else {
				showLoginRequiredPopup();
			}
			break;
		}

		if (!TextUtils.isEmpty(toastText)) {
			ToastUtils.show(this, toastText);
		}
	}

	/**
	 * 相册图片加载回调
	 */
	private PhotoLoaderCallback photoLoaderCallback = new PhotoLoaderCallback() {

		@Override
		public void loadPhoto(ViewGroup parentView, int position, final PhotoView view, PhotoItem item) {
			// Loads the item URL into the gallery's PhotoView, with R.drawable.logo passed through
			// a(...) in the request chain.
			Glide.with(EmployerHomeActivity.this).load(item.url).a(R.drawable.logo).a().into(view);

		}
	};

	/**
	 * 弹出登录提示弹出框
	 */
	private void showLoginRequiredPopup() {
		// Like the other popups here, it is created on first use and then reused with the same
		// listener.
		if (loginRequiredPopup == null) {
			loginRequiredPopup = new LoginRequiredPopup(this, loginRequiredListener);
		}
		loginRequiredPopup.showAtLocation(backIconView, Gravity.CENTER, 0, 0);

	}

	private View.OnClickListener loginRequiredListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup closes on any button; only the confirm id opens login and finishes this
			// page.
			loginRequiredPopup.dismiss();
			switch (v.getId()) {
			case R.id.bt_select_yes:
				IntentUtils.start(EmployerHomeActivity.this, LoginActivity.class);
				finish();
				break;
			}

		}
	};

	/**
	 * 更多操作弹出框
	 */
	private void showMoreOptionsPopup() {
		if (moreOptionsPopup == null) {
			moreOptionsPopup = new MoreOptionsPopup(this, moreOptionsListener);
		}
		moreOptionsPopup.showAtLocation(moreButton, Gravity.BOTTOM, 0, 0);

	}

	private View.OnClickListener moreOptionsListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dismissed first so the follow-up popup or screen does not stack over the menu.
			moreOptionsPopup.dismiss();
			Intent intent;
			switch (v.getId()) {
			case R.id.bt_add_good_friend:
				addFriend();
				break;
			case R.id.bt_add_to_blacklist:
				showBlockConfirmPopup();
				break;
			case R.id.bt_report:
				intent = new Intent(EmployerHomeActivity.this, ReportChoseReasonActivity.class);
				// The profile id is sent as a string and the screen is started for result with
				// request code 4369.
				intent.putExtra("userIdStr", userId + "");
				startActivityForResult(intent, 4369);
				break;
			}

		}
	};

	/**
	 * 拉黑弹出提示框
	 */
	final void showBlockConfirmPopup() {
		// Anchored to the more button; only a confirm tap in blockListener sends the block
		// request.
		if (blockConfirmPopup == null) {
			blockConfirmPopup = new BlockConfirmPopup(this, blockListener);
		}
		blockConfirmPopup.showAtLocation(moreButton, Gravity.CENTER, 0, 0);

	}

	private View.OnClickListener blockListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			blockConfirmPopup.dismiss();
			switch (v.getId()) {
			case R.id.bt_sure:
				blockUser();
				break;

			}

		}
	};

	/**
	 * 弹出报名框
	 */
	private void showApplyPopup() {
		if (applyPopup == null) {
			applyPopup = new ApplyPopup(this, applyListener);
		}
		// Confirming in applyListener triggers applyForTask; any other button only closes the
		// popup.
		applyPopup.showAtLocation(applyButton, Gravity.CENTER, 0, 0);

	}

	private View.OnClickListener applyListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			applyPopup.dismiss();
			switch (v.getId()) {
			case R.id.bt_select_yes:
				applyForTask();
				break;
			}

		}
	};

	/**
	 * 登录提示弹出框
	 */
	final void showLoginPromptPopup() {
		// Unlike the other popups, a new instance is built on every call; it is shown when the
		// server reports the session as not logged in.
		loginPromptPopup = new LoginPromptPopup(this, loginPromptListener);
		loginPromptPopup.showAtLocation(backIconView, Gravity.CENTER, 0, 0);
	}

	private View.OnClickListener loginPromptListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			loginPromptPopup.dismiss();
			switch (v.getId()) {
			case R.id.bt_sure:
				IntentUtils.start(EmployerHomeActivity.this, LoginActivity.class);
				finish();
				break;
			}

		}
	};

	/**
	 * 资料完善提示对话框
	 */
	final void showProfileCompletePopup() {
		if (profileCompletePopup == null) {
			profileCompletePopup = new ProfileCompletePopup(this, profileCompleteListener);

		}

		// Anchored to backButton, which initData hides; the anchor is passed for the window token,
		// with CENTER gravity placing the popup.
		profileCompletePopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}

	private View.OnClickListener profileCompleteListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			profileCompletePopup.dismiss();
			switch (v.getId()) {
			case R.id.bt_select_yes:
				// Sends the user to edit their profile and closes this page, so it is reloaded on
				// return.
				IntentUtils.start(EmployerHomeActivity.this, PersonalityInfomationActivity.class);
				finish();
				break;
			}

		}
	};

	/**
	 * 教师认证对话框
	 */
	final void showTeacherAuthPopup() {
		if (teacherAuthPopup == null) {
			teacherAuthPopup = new TeacherAuthPopup(this, teacherAuthListener);
		}

		// Shown when an apply is rejected for missing teacher authentication; confirming opens the
		// first authentication step.
		teacherAuthPopup.showAtLocation(applyButton, Gravity.CENTER, 0, 0);
	}

	private View.OnClickListener teacherAuthListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			teacherAuthPopup.dismiss();
			switch (v.getId()) {
			case R.id.bt_select_yes:
				IntentUtils.start(EmployerHomeActivity.this, TeacherAuthenticateStepOneActivity.class);
				finish();
				break;
			}

		}
	};

	/**
	 * 头像加载完成后生成模糊背景
	 */
	final void prepareBlurBackground() {
		blurSourceView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// The listener removes itself on its first call, so the blur is built once, after
				// layout, when the source view has a measured size and a drawn image.
				blurSourceView.getViewTreeObserver().removeOnPreDrawListener(this);
				// 制作bitmap缓存
				blurSourceView.buildDrawingCache();
				// The drawing cache supplies the current rendered content of the source view as
				// the bitmap to blur.
				Bitmap bitmap = blurSourceView.getDrawingCache();
				applyBlurBackground(bitmap, blurBackgroundView);
				// SHOW_USER is posted only after the blur is set, so the header text and circular
				// head appear together with the blurred backdrop.
				handler.sendEmptyMessage(SHOW_USER);
				// Returning true lets this frame draw normally.
				return true;
			}
		});

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void applyBlurBackground(Bitmap bmp, View target) {
		// The overlay matches the target's measured size. A zero width or height, e.g. before
		// layout, makes Bitmap.createBitmap throw IllegalArgumentException.
		int width = target.getMeasuredWidth();
		int height = target.getMeasuredHeight();
		// With scaleFactor 1 the scale and divide steps change nothing. For a 720x400 target at
		// top 120, the overlay is 720x400 and source rows 120 to 519 fill it.
		float scaleFactor = 1;
		float radius = 80;
		Bitmap overlay = Bitmap.createBitmap((int) (width / 1F), (int) (height / 1F),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);

		// Moving the canvas by the target's left and top takes the part of the source lying under
		// the target, not the top-left corner of the source.
		canvas.translate(-target.getLeft() / scaleFactor, -target.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);

		Paint paint = new Paint();
		// Bitmap filtering smooths the copied image when it is scaled.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bmp, 0, 0, paint);

		// Blurs the overlay with radius 80, and the true flag is passed as given to
		// BitmapUtils.blur; the result becomes the target's background, which needs API 16, hence
		// the TargetApi mark.
		overlay = BitmapUtils.blur(overlay, (int) radius, true);
		target.setBackground(new BitmapDrawable(getResources(), overlay));
	}

	/**
	 * 报名方法
	 */
	final void applyForTask() {
		// The dialog stays up until any handler message arrives, since the handler dismisses both
		// loading dialogs first.
		applyLoadingDialog.showAtLocation(applyButton, Gravity.CENTER, 0, 0);

		List<RequestParam> params = new ArrayList<RequestParam>();
		// Sends taskId, which is still 0 unless the task-detail path set it.
		params.add(new RequestParam("taskIdStr", taskId + ""));
		params.add(new RequestParam("userIdStr", myUserId + ""));
		params.add(new RequestParam("token", token));
		OkHttpClientUtils.request("http://203.0.113.10:8282/app/apply/apply.do", params,
				new OkHttpClientUtils.ResultCallback<GetApplyStateBean>() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessageDelayed(GET_DATA_FAILURE, 150);
					}

					@Override
					public void onResponse(GetApplyStateBean response) {

						if (response == null) {
							handler.sendEmptyMessageDelayed(SYSTEM_BUSY, 150);
						} else {
							// Server codes map to messages: "1" opens the success page, "-1" means
							// already applied, "-5" asks for login, "-6" asks to complete the
							// profile, "-7" asks for teacher authentication, and anything else
							// counts as a failed apply.
							if ("1".equals(response.code)) {
								Message message = handler.obtainMessage();
								message.what = APPLY_FOR_TASK_SUCCESS;
								message.obj = response.apply;
								handler.sendMessageDelayed(message, 150);
							} else if ("-1".equals(response.code)) {
								// 已报名过该任务
								handler.sendEmptyMessageDelayed(HAS_DONE_TASK, 150);

							} else if ("-5".equals(response.code)) {
								// The login prompt is posted after 50 ms, while the other outcomes
								// wait 150 ms.
								handler.sendEmptyMessageDelayed(LOGIN_REQUIRED, 50);

							} else if ("-6".equals(response.code)) {
								// 信息未完善
								handler.sendEmptyMessageDelayed(PROFILE_NOT_COMPLETE, 150);
							} else if ("-7".equals(response.code)) {
								// 未教师认证
								handler.sendEmptyMessageDelayed(TEACHER_UNAUTHED, 150);
							} else {
								handler.sendEmptyMessageDelayed(APPLY_FOR_TASK_FAILURE, 150);
							}
						}
					}

				});
	}

	/**
	 * 拉黑对方
	 */
	final void blockUser() {
		contactLoadingDialog.setMessage("正在拉黑");
		contactLoadingDialog.showAtLocation(sendMessageButton, Gravity.CENTER, 0, 0);
		List<RequestParam> params = new ArrayList<RequestParam>();
		// The profile owner is the friendId and the viewer the acting user; the token authorises
		// the change.
		params.add(new RequestParam("friendId", userId + ""));
		params.add(new RequestParam("userIdStr", myUserId + ""));
		params.add(new RequestParam("token", token));

		OkHttpClientUtils.request("http://203.0.113.10:8282/app/contacts/addToBlockedList.do", params,
				new OkHttpClientUtils.ResultCallback<GetOperationStateBean>() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessageDelayed(GET_DATA_FAILURE, 150);
					}

					@Override
					public void onResponse(GetOperationStateBean response) {
						if (response == null) {
							handler.sendEmptyMessageDelayed(SYSTEM_BUSY, 150);
							return;
						}
						if ("1".equals(response.code)) {
							Message message = handler.obtainMessage();
							message.what = BLOCK_SUCCESS;
							// The id travels as a string because the chat SDK blacklist call in
							// the handler takes a string user name.
							message.obj = userId + "";
							handler.sendMessageDelayed(message, 150);
						} else if ("-5".equals(response.code)) {
							handler.sendEmptyMessageDelayed(LOGIN_REQUIRED, 150);
						} else {
							// Other failures reuse SEARCH_TASK_FAILURE only to show the server's
							// own msg text as a toast.
							Message message = handler.obtainMessage();
							message.what = SEARCH_TASK_FAILURE;
							message.obj = response.msg;
							handler.sendMessageDelayed(message, 150);
						}

					}
				});
	}

	/**
	 * 添加好友
	 */
	final void addFriend() {
		// The same contact dialog serves block and add, so its message is reset before each show.
		contactLoadingDialog.setMessage("正在添加");
		contactLoadingDialog.showAtLocation(sendMessageButton, Gravity.CENTER, 0, 0);
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("friendId", userId + ""));
		params.add(new RequestParam("userIdStr", myUserId + ""));
		params.add(new RequestParam("token", token));

		OkHttpClientUtils.request("http://203.0.113.10:8282/app/contacts/save.do", params,
				new OkHttpClientUtils.ResultCallback<GetOperationStateBean>() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessageDelayed(GET_DATA_FAILURE, 150);
					}

					@Override
					public void onResponse(GetOperationStateBean response) {
						if (response == null) {
							handler.sendEmptyMessageDelayed(SYSTEM_BUSY, 150);
							return;
						}
						// Success only sets the contacts-changed flag and shows a toast; nothing
						// on this page changes.
						if ("1".equals(response.code)) {
							handler.sendEmptyMessageDelayed(ADD_FRIENDS_SUCCESS, 150);
						} else if ("-5".equals(response.code)) {
							handler.sendEmptyMessageDelayed(LOGIN_REQUIRED, 150);
						} else {
							Message message = handler.obtainMessage();
							message.what = SEARCH_TASK_FAILURE;
							message.obj = response.msg;
							handler.sendMessageDelayed(message, 150);
						}
					}

				});
	}

	/**
	 * 报名成功后跳到报名成功页面
	 */
	final void openApplySuccess() {

		Bundle bundle = new Bundle();
		// task may be null when the page was not opened from task details; user must be set, as
		// user.name is read directly.
		bundle.putSerializable("task_detail_bundle", task);
		bundle.putString("employer_name", user.name);
		Intent intent = new Intent(this, TeacherApplySuccessActivity.class);
		// FLAG_ACTIVITY_NEW_TASK starts the success screen with the new-task launch flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * Created on the main thread with the activity, so all network callbacks end up running their
	 * UI work here on that thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			// Every message closes any open loading dialog before its case runs, including
			// messages that are not replies to a request.
			if (applyLoadingDialog.isShowing()) {
				applyLoadingDialog.dismiss();
			}

			if (contactLoadingDialog.isShowing()) {
				contactLoadingDialog.dismiss();
			}

			switch (msg.what) {
			case GET_DATA_FAILURE:
			// A failed request and an unknown apply code both show the same network-unavailable
			// toast.
			case APPLY_FOR_TASK_FAILURE:
				ToastUtils.show(EmployerHomeActivity.this, "网络连接不可用,请稍后再试");
				break;

			case SYSTEM_BUSY:
				ToastUtils.show(EmployerHomeActivity.this, "系统繁忙,请稍后再试");
				break;
			case TEACHER_UNAUTHED:
				showTeacherAuthPopup();
				break;

			case PROFILE_NOT_COMPLETE:
				showProfileCompletePopup();
				break;
			case APPLY_FOR_TASK_SUCCESS:
				openApplySuccess();
				break;
			case HAS_DONE_TASK:

				ToastUtils.show(EmployerHomeActivity.this, "亲,你已经报名过了");
				break;
			case LOGIN_REQUIRED:
				showLoginPromptPopup();
				break;
			case SHOW_USER:
				// Builds "sex text,age岁", e.g. a sex text plus age 25 yields that text, a comma
				// and "25岁".
				sexAgeText
						.setText(new StringBuilder().append(DateUtils.getSexText(user.sex)).append(",").append(user.age)
								.append("岁").toString());
				ImageLoader.getInstance().displayImage("http://203.0.113.10:8282/app/resource/" + user.headPicture,
						headPicView, DisplayUtils.getImageOptions());

				areaText.setText(user.address);
				// Shows the server's distance value after the "距离 " prefix, e.g. "3km" gives "距离
				// 3km".
				distanceText.setText("距离 " + user.distance);
				break;

			case ADD_FRIENDS_SUCCESS:
				// Marks the contacts data as changed in preferences after an add.
				PreferenceUtils.putBoolean(AppContext.getContext(), "contacts_data_change_flag", true);
				ToastUtils.show(EmployerHomeActivity.this, "添加成功");
				break;

			case SEARCH_TASK_FAILURE: {

				String errorString = (String) msg.obj;
				ToastUtils.show(EmployerHomeActivity.this, errorString);
				break;
			}

			case BLOCK_SUCCESS:
				String blockFriendId = (String) msg.obj;
				// The chat SDK blacklist call throws a checked exception. Catching it here means
				// the preference flag and the success toast still happen if it fails.
				try {
					EMContactManager.getInstance().addUserToBlackList(blockFriendId, false);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
				PreferenceUtils.putBoolean(AppContext.getContext(), "contacts_data_change_flag", true);
				ToastUtils.show(EmployerHomeActivity.this, "拉黑成功");

				break;
			case LOAD_TASK_SUCCESS:
				// Only stores the task for openApplySuccess; no view changes.
				task = (TaskInfoBean) msg.obj;
				break;
			case LOAD_USER_SUCCESS:
				// The loaded profile replaces the field and is rendered, which restarts the blur
				// and SHOW_USER sequence.
				user = (UserInfoBean) msg.obj;
				showUser(user);
				break;
			}

		}

	};

}
