/*
 * Shows a microlecture's header (cover, name, description, link) above a paged list of teachers,
 * and plays a teacher's voice clip when a row reports a click. initData reads the
 * MicrolectureInfoBean from the arguments, creates TeacherSearchPresenter and asks for page 1. The
 * presenter answers through showUsers, onRefresh4, onNetworkUnavailable or onServerBusy, and each
 * answer first clears the refresh and load-more indicators. Pull-to-refresh and load-more post
 * delayed messages to MicrolectureDetailHandler, which sets pageIndex and isRefreshing before
 * calling the presenter again. A voice clip comes from the file cache or from
 * VoiceDownloadOnSubscribe, and PlayResultAction and PlayCompletedAction drive the row's
 * animation. createView must run before initData, and initData before bindListeners, because
 * bindListeners uses the adapter that loadUserList creates.
 */
package com.brariro.find;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.brariro.R;
import com.brariro.activity.TextbookDetailActivity;
import com.brariro.activity.student.StudentReleaseTaskActivity;
import com.brariro.adapter.TeacherListAdapter;
import com.brariro.base.BaseFragment;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.contract.UserListPresenter;
import com.brariro.contract.UserListView;
import com.brariro.database.LoadingHelper;
import com.brariro.popup.ShareDialog;
import com.brariro.presenter.TeacherSearchPresenter;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.ToastUtils;
import com.brariro.utils.VoiceFileCache;
import com.brariro.view.LoadMoreCallback;
import com.brariro.view.RefreshLayout;
import com.brariro.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微课老师 
 */
public class MicrolectureDetailFragment extends BaseFragment implements
OnRefreshListener, OnClickListener, FragmentLifecycleHook,UserListView, LoadMoreCallback{

	private RefreshLayout refreshLayout;
	private ListView listView;
	private LinearLayout emptyView;
	/**
	 * Button whose image and visibility initData sets from login state and userType; it also
	 * anchors the login popup.
	 */
	private ImageView actionIcon;
	
	/**
	 * Set by the handler when a pull refresh starts; hideLoading stops the spinner only while this
	 * is true and then clears it.
	 */
	boolean isRefreshing;
	/**
	 * One-based page number. Page 1 replaces the list and higher pages append to it; load-more
	 * raises it before the request and refresh resets it to 1.
	 */
	int pageIndex = 1;
	/**
	 * Value of the "jinwei" preference, sent as the search argument with every page request.
	 */
	String searchKey;
	/**
	 * Package-visible so MicrolectureDetailHandler can issue requests; initData must set it before
	 * any message arrives.
	 */
	UserListPresenter presenter;
	/**
	 * Read from the arguments in initData. Its weikeId selects the teachers for every page, and
	 * its link is what the link button opens.
	 */
	MicrolectureInfoBean microlectureInfo;
	
	/**
	 * Backing list bound once to userAdapter; showUserList changes it in place, so the adapter
	 * sees the new rows after notifyDataSetChanged.
	 */
	private ArrayList<UserInfoBean> userList;
	private TeacherListAdapter userAdapter;
	/**
	 * Created lazily on first use and then reused; PopupLoginClickListener dismisses it through
	 * this field.
	 */
	ShareDialog loginPopup;
	private LoadingHelper loadingHelper;
	
	private View headerView;
	private RoundedImageView coverImage;
	private TextView courseNameView;
	private TextView descriptionView;
	private LinearLayout linkButton;
	
	/**
	 * Holds only the most recently started animation, which is the one that stopVoiceAnimation
	 * stops.
	 */
	private AnimationDrawable voiceAnimation;
	private String userType;
	private boolean isLoggedIn;
	
	/**
	 * Message 1 loads the next page and message 2 refreshes; onDestroy removes pending messages so
	 * they do not run after destruction.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new MicrolectureDetailHandler(this);

	private View.OnClickListener loginPopupListener = new PopupLoginClickListener(this);
	
	/**
	 * The cast assumes R.anim.voice_from_icon gives the ImageView an AnimationDrawable.
	 */
	void startVoiceAnimation(ImageView targetView){
		targetView.setImageResource(R.anim.voice_from_icon);
		voiceAnimation = (AnimationDrawable) targetView.getDrawable();
		voiceAnimation.start();
	}
	
	/**
	 * Plays the file once at full volume, subscribing on an io thread and observing on the main
	 * thread. Each emitted result starts the row animation, and completion restores the normal
	 * icon.
	 */
	void playVoiceFile(File voiceFile, final ImageView targetView){
		audioPlayer.play(PlayConfig.file(voiceFile)
				.leftVolume(1)
	             .rightVolume(1)
	             .looping(false)
	             .build())
	             .subscribeOn(Schedulers.io())
	             .observeOn(AndroidSchedulers.mainThread())
	             .doOnCompleted(new PlayCompletedAction(this, targetView))
	             .subscribe(new PlayResultAction(this, targetView));
	}

	/**
	 * Downloads the named clip off the main thread and plays it when it arrives; only the latest
	 * subscription is kept for onDestroy to cancel.
	 */
	private void downloadAndPlayVoice(String fileName, final ImageView targetView){
		voiceSubscription = Observable.create(new VoiceDownloadOnSubscribe(this,fileName))
	    .subscribeOn(Schedulers.io())
	    .observeOn(AndroidSchedulers.mainThread())
	    .subscribe(new VoicePlaybackObserver(this, targetView));
	}
	
	/**
	 * This stays null until initData runs, which is why onDestroy checks it before stopping.
	 */
	private RxAudioPlayer audioPlayer;
	private Subscription voiceSubscription;
	/**
	 * The adapter passes a data position. Adding the header count gives the ListView position, and
	 * subtracting the first visible position gives the child index. For example, with one header
	 * and the first visible position at 3, data position 4 becomes list position 5 and child 2.
	 * Rows outside the visible range are ignored because getChildAt holds only visible children.
	 */
	@Override
	public void onChildClick(int position) {
		int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        //判断是否显示指定条目
        if (position + listView.getHeaderViewsCount() <= last && position + listView.getHeaderViewsCount() >= first) {
        	
        	View parent = listView.getChildAt(position+
        			listView.getHeaderViewsCount() - first);
        	// The row layout must contain R.id.iv_voice, which becomes the animation target.
        	ImageView targetView = (ImageView) parent.findViewById(R.id.iv_voice);
        	String fileName = userList.get(position).voice;
        	
        	// A null result means there is no cached copy, so the clip is downloaded before it
        	// plays.
        	File voiceFile = VoiceFileCache.getInstance().getVoiceFile(fileName);
        	if (null == voiceFile) {
            	downloadAndPlayVoice(fileName, targetView);
			} else {
	        	playVoiceFile(voiceFile, targetView);
			}
		}
	}
	
	void stopVoiceAnimation(ImageView targetView){
		if (null != voiceAnimation) {
			voiceAnimation.stop();
		}
		targetView.setImageResource(R.drawable.voice_head_normal);
	}
	
	/**
	 * Page 1 replaces the contents, for example after a refresh; later pages append to it. The
	 * same list instance stays bound to the adapter in both branches.
	 */
	private void showUserList(ArrayList<UserInfoBean> contentList){
		hideLoading();
		loadingHelper.showContent();
		if (1 == pageIndex) {
			userList.clear();
			userList.addAll(contentList);
			userAdapter.notifyDataSetChanged();// 刷新
		}else{
			userList.addAll(contentList);
			userAdapter.notifyDataSetChanged();
		}	
	}
	
	@Override
	public void onChildClick(int position, String result) {
		
	}
	
	/**
	 * Shows the loading view and defers the request 150 ms through message 2, which resets
	 * pageIndex to 1.
	 */
	@Override
	public void onRefresh() {
		loadingHelper.showLoading();
		handler.sendEmptyMessageDelayed(2, 150);
	}

	/**
	 * Defers the next-page request 250 ms through message 1, which increments pageIndex.
	 */
	@Override
	public void scheduleLoadMore() {
		LogUtils.log("加载更多回调---");
		handler.sendEmptyMessageDelayed(1, 250);
	}

	@Override
	public void setPresenter(UserListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onNetworkUnavailable() {
		// Keeps the rows already shown and reports the failure only by toast.
		hideLoading();
		loadingHelper.showContent();
		ToastUtils.showToast(getActivity(), "网络连接不可用,请稍后再试");
	}

	@Override
	public void onServerBusy() {
		hideLoading();
		loadingHelper.showContent();
		ToastUtils.showToast(getActivity(), "系统繁忙,请稍后再试");
	}

	@Override
	public void onMessage(String message) {
		
	}

	@Override
	public void showUsers(ArrayList<UserInfoBean> contentList) {
		showUserList(contentList);
	}

	/**
	 * Called from initData. It creates the list and adapter after createView has added the header,
	 * then requests page 1.
	 */
	private void loadUserList() {
		userList = new ArrayList<UserInfoBean>();
		userAdapter = new TeacherListAdapter(listView, userList);
		listView.setAdapter(userAdapter);
		
		presenter.onUserAction(searchKey, pageIndex, microlectureInfo.weikeId);
	}
	
	@Override
	public void onRefresh4() {
		// On page 1 this only clears the indicators; on later pages it also calls
		// setLoadMoreState(true, 2) on the layout.
		hideLoading();
		loadingHelper.showContent();
		if (pageIndex!=1) {
			refreshLayout.setLoadMoreState(true, 2);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Logged-in users go from the action icon to StudentReleaseTaskActivity, and guests get
		// the login popup. The link holder opens TextbookDetailActivity with the microlecture link
		// under "link_url".
		switch (v.getId()) {
		case R.id.v_follow_status:
			if (isLoggedIn) {
				// 跳转到发布需求页面
				IntentUtils.startActivity(getActivity(), StudentReleaseTaskActivity.class);
			}else{
				// 弹出登录提示框
				showLoginPopup();
			}
			break;
		case R.id.ll_link_holder:
			Bundle bundle = new Bundle();
			bundle.putString("link_url", microlectureInfo.link);
			IntentUtils.startActivity(getActivity(), TextbookDetailActivity.class, bundle);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending refresh and load-more message.
		handler.removeCallbacksAndMessages(null);
		if (voiceSubscription != null) {
			voiceSubscription.unsubscribe();
		}
		if (null != audioPlayer) {
        	audioPlayer.stopPlay();
		}
	}

	/**
	 * Ends whichever indicator is active: the load-more footer if the layout's loading flag is
	 * set, and the pull spinner if a refresh started it. The two checks are independent, so
	 * either, both or neither may run.
	 */
	private void hideLoading() {
		if (refreshLayout.getLoadingFlag()) {
			refreshLayout.finishLoading();
		}
		if (isRefreshing) {
			refreshLayout.setRefreshing(false);
			isRefreshing = false;
		}	
	}
	
	private void showLoginPopup() {
		if (loginPopup == null) {
			loginPopup = new ShareDialog(getActivity(), loginPopupListener);
		}
		// Anchored on actionIcon, so createView must have run first.
		loginPopup.showAtLocation(actionIcon, Gravity.CENTER, 0, 0);
	}
	
	@Override
	public View createView() {
		// Inflated with the application context and no parent. TaskListFragment uses the same
		// layout.
		View view = View.inflate(AndroidUtils.getAppContext(), R.layout.fragment_teacher_list, null);
		refreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
		emptyView = (LinearLayout)view.findViewById(R.id.ll_default_loading_root);
		refreshLayout.setColorSchemeResources(R.color.holo_blue_dark);
		
		headerView = View.inflate(AndroidUtils.getAppContext(), R.layout.item_microlecture_detail_teacher_head, null);
		
		coverImage = (RoundedImageView)headerView.findViewById(R.id.iv_microlecture_cover);
		courseNameView = (TextView)headerView.findViewById(R.id.tv_microlecture_name);
		descriptionView = (TextView)headerView.findViewById(R.id.tv_microlecture_describe);
		linkButton = (LinearLayout)headerView.findViewById(R.id.ll_link_holder);

		listView = (ListView) view.findViewById(R.id.lv_teacher_list);
		// Color 0 is transparent ARGB, so rows get no cache tint and no press highlight; the
		// divider height is also zero.
		listView.setCacheColorHint(0);
		listView.setSelector(new ColorDrawable(0));
		listView.setDividerHeight(AndroidUtils.dipToPx(0));
		
		actionIcon = (ImageView) view.findViewById(R.id.v_follow_status);
		// The header must be added before loadUserList calls setAdapter, because ListView before
		// API 19 throws if a header is added after an adapter. The header is also why onChildClick
		// offsets child indexes.
		listView.addHeaderView(headerView);
		return view;
	}
	
	@Override
	public void initData() {
		// Created before any request is made, because the handler and loadUserList both call it.
		presenter = new TeacherSearchPresenter(this);
		loadingHelper = new LoadingHelper(emptyView);
		// The arguments must hold a MicrolectureInfoBean under "microlecture_detail_bundle"; a
		// missing bundle or value fails with a null dereference here or on the next line.
		microlectureInfo = 
				(MicrolectureInfoBean) getArguments().getSerializable("microlecture_detail_bundle");
		courseNameView.setText(microlectureInfo.courseName);
		descriptionView.setText(microlectureInfo.descri);
		
		audioPlayer = RxAudioPlayer.getInstance();
		
		// The cover URL is the server resource prefix followed by the bean's pic value.
		String icon = "http://203.0.113.10:8282/example/resource/" + microlectureInfo.pic;
		String localCover = ImageCacheUtils.getCachedPath(icon);
		if(null == localCover){
			ImageLoader.getInstance().displayImage(icon, coverImage);
		}else{
			ImageLoader.getInstance().displayImage("file://"+localCover, coverImage);
		}
		
		// Multiplying by gray darkens every pixel of the cover.
		coverImage.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		
		isLoggedIn = PresenterFactory.isLogin();
		// 获取经纬度
		searchKey = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "jinwei");
		loadingHelper.showLoading();
		
		// userType "1" shows the follow-students image and "0" hides the icon; any other value
		// leaves the icon as inflated. Guests get the guest image.
		if (isLoggedIn) {
			userType = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType");
			if ("1".equals(userType)) {
				actionIcon.setImageResource(R.drawable.image_button_f_follow_stutdents);
				actionIcon.setVisibility(View.VISIBLE);// 设置为可见
			} else if ("0".equals(userType)) {
				actionIcon.setVisibility(View.GONE);
			}
		}else{
			LogUtils.log("游客身份进入查找老师");
			actionIcon.setImageResource(R.drawable.image_button_f_guest);
			actionIcon.setVisibility(View.VISIBLE);// 设置为可见
		}
		
		// Must come after the header and the argument setup, and before bindListeners, which needs
		// userAdapter.
		loadUserList();
	}

	@Override
	public void bindListeners() {
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setOnRefreshListener(this);
		actionIcon.setOnClickListener(this);
		linkButton.setOnClickListener(this);
		// This row callback is what calls onChildClick with a data position.
		userAdapter.setItemCallback(this);
	}
}
