/*
 * Runs the app's main tabbed screen: four bottom menu items and, under the first, three title
 * sub-tabs, each backed by a fragment that is created once and then hidden or shown. Every switch
 * goes through showFragment, which records the index in currentTab, sets the header controls for
 * that index and makes one fragment visible; dispatchTouchEvent also reads currentTab to turn
 * horizontal swipes into sub-tab switches. Chat events and custom push broadcasts both end in
 * refreshMessages, which posts the unread refresh to the UI thread. A version check can lead to an
 * update dialog, a progress popup and a checked package install.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.database.UserInfoCache;
import com.brariro.contract.LoginPresenter;
import com.brariro.contract.LoginView2;
import com.brariro.find.CommunityArticleFragment;
import com.brariro.find.MessageListFragment;
import com.brariro.find.MicrolectureListFragment;
import com.brariro.find.MineFragment;
import com.brariro.find.PartnerListFragment;
import com.brariro.find.TeacherListFragment;
import com.brariro.popup.ArticleTypePopup;
import com.brariro.popup.GridItemPopup;
import com.brariro.popup.OptionPopupC;
import com.brariro.popup.ProgressPopup;
import com.brariro.popup.ShareDialog;
import com.brariro.popup.SimplePopup;
import com.brariro.presenter.AppDataPresenter;
import com.brariro.service.NetStateService;
import com.brariro.threadpool.ThreadPoolManager;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.NotificationUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.StorageUtils;
import com.brariro.utils.ToastUtils;
import com.brariro.view.ButtomMenuWithBadge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for every header and bottom-menu view, the chat event
 * listener registered in onResume, and the LoginView2 whose callbacks the presenter calls.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, 
		EMEventListener,LoginView2{
	int userId;
	ButtomMenuWithBadge messageMenu;
	GridItemPopup topMenuPopup;
	OptionPopupC filterPopup;
	SimplePopup menuPopup;
	ArticleTypePopup bottomSheetPopup;
	ShareDialog loginTipPopup;
	MessageListFragment messageFragment;
	TeacherFilterListener teacherFilterListener;
	PartnerFilterListener partnerFilterListener;
	CommunityFilterListener communityFilterListener;
	LoginPresenter presenter;
	/**
	 * Static, so other classes can read it; it is true only between onResume and onPause of the
	 * latest instance.
	 */
	public static boolean isResumed = false;
	
	private FragmentManager fragmentManager = null;
	private FragmentTransaction fragmentTransaction = null;
	/**
	 * Each fragment field stays null until showFragment first adds that fragment, unless initView
	 * found it by tag after the screen was recreated.
	 */
	private PartnerListFragment homeFragment;
	private CommunityArticleFragment selectedFragment;
	private MicrolectureListFragment taskFragment;
	private TeacherListFragment teacherFragment;
	private MineFragment mineFragment;

	private ButtomMenuWithBadge homeMenu,selectedMenu,mineMenu;
	/**
	 * Filled in initData in the order home, selected, message, mine; a view's position here is its
	 * index for selectMenu, highlightMenu and the icon arrays.
	 */
	private List<ButtomMenuWithBadge> menuItems = new ArrayList<ButtomMenuWithBadge>();
	private Intent netStateServiceIntent;
	private JPushCustomMessageReceiver jpushReceiver;

	/**
	 * Index of the fragment last shown by showFragment: 0 to 3 for the bottom menus, 4 and 5 for
	 * the teacher and task sub-tabs, and -1 before the first switch or after onDestroy.
	 */
	int currentTab = -1;
	/**
	 * Last chosen sub-tab under the home menu (0, 4 or 5), so that tapping the home menu returns
	 * to it; -1 until one is chosen.
	 */
	private int homeSubIndex = -1;
	/**
	 * The down coordinates are kept in fields because ACTION_UP compares against those of the
	 * preceding ACTION_DOWN.
	 */
	private float downX,upX,downY,upY; // 用于手势判断
	/**
	 * Read again in both initData and onResume, so a login or logout on another screen takes
	 * effect when this one comes back.
	 */
	private boolean isLoggedIn; // 用于判断是否处于登录状态
	int unusedCounterA = 0,unusedCounterB=0,unusedCounterC=0;

	private ImageView filterIcon,extraIcon,avatarIcon,settingsIcon;
	private Button taskTabButton,teacherTabButton,homeTabButton,contactsButton,extraButton;
	private TextView titleText;
	
	private ProgressPopup downloadProgressPopup;
	
	/**
	 * Called first in every showFragment transaction so that only the fragment shown afterwards
	 * stays visible; fragments never created are skipped.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if(messageFragment != null)
			transaction.hide(messageFragment);
		if (teacherFragment != null)
			transaction.hide(teacherFragment);
		if (taskFragment != null)
			transaction.hide(taskFragment);
		if (homeFragment != null)
			transaction.hide(homeFragment);
		if(mineFragment!= null)
			transaction.hide(mineFragment);
		if(selectedFragment!= null)
			transaction.hide(selectedFragment);
	}

	/**
	 * Both arrays are indexed by menuItems position and need at least as many entries as that list
	 * holds, in the same order.
	 */
	private int[] unselectedIcons = {
				R.drawable.tab_home_unselected,
				R.drawable.tab_selected_unselected,
				R.drawable.tab_messages_selected,
				R.drawable.tab_mine_unselected};
	private int[] selectedIcons = {
				R.drawable.tab_home_selected,
				R.drawable.tab_selected_selected,
				R.drawable.tab_messages_selected1,
				R.drawable.tab_mine_selected};

	/**
	 * Creates the progress popup that onDownloadProgress, onDownloadSuccess and onDownloadFailed
	 * use without a null check, so it must run before any of those callbacks, then calls
	 * presenter.onLoginClicked().
	 */
	final void showDownloadProgress(){
		downloadProgressPopup = new ProgressPopup(AndroidUtils.getAppContext());
		downloadProgressPopup.showAtLocation(teacherTabButton, Gravity.CENTER, 0, 0);
		presenter.onLoginClicked();
	}

	// 为推送自定义广播提供接收者
	private void registerJPushReceiver(){
		IntentFilter filter = new IntentFilter();
		// The priority only affects ordered broadcasts; for those, higher values are delivered
		// first.
		filter.setPriority(1000); // 优先级
		filter.addAction(messageReceivedAction);
		jpushReceiver = new JPushCustomMessageReceiver(this);
		registerReceiver(jpushReceiver,filter);
	}
	
	public static String messageReceivedAction = "com.brariro.MESSAGE_RECEIVED_ACTION";
	
	private void loadUserData(){
		// Runs the conversations task on the shared thread pool instead of the UI thread.
		ThreadPoolManager.getInstance().execute(new MainConversationsTask(this));
	}
	/**
	 * 显示下线通知
	 */
	private void showOfflineInformPopup(){
		// A new popup is built on every call, unlike the cached popups below.
		menuPopup = new SimplePopup(this, menuListener);
		menuPopup.showAtLocation(taskTabButton, Gravity.CENTER, 0, 0);
	}
	/**
	 * 切换到消息页
	 */
	private void showMessageTab() {
		// The bottom-menu highlight is changed here because showFragment only changes the header
		// and the fragment.
		highlightMenu(2);
		showFragment(2);
	}
	/**
	 * 切换到首页
	 */
	private void showHomeTab(){
		homeTabButton.setTextColor(AndroidUtils.getColor2(R.color.main_title_text_highlight));
		teacherTabButton.setTextColor(AndroidUtils.getColor2(R.color.main_title_text_normal));
		taskTabButton.setTextColor(AndroidUtils.getColor2(R.color.main_title_text_normal));
		// Set before updateFilterIcon, which picks the saved filter flag by this index.
		homeSubIndex = 0;
		updateFilterIcon();
		showFragment(0);
	}
	/**
	 * 切换到老师
	 */
	private void showTeacherTab() {
		homeTabButton.setTextColor(AndroidUtils.getColor2(R.color.main_title_text_normal));
		teacherTabButton.setTextColor(AndroidUtils.getColor2(R.color.main_title_text_highlight));
		taskTabButton.setTextColor(AndroidUtils.getColor2(R.color.main_title_text_normal));
		homeSubIndex = 4;
		updateFilterIcon();
		showFragment(4);
	}
	/**
	 * 切换到任务
	 */
	private void showTaskTab() {
		homeTabButton.setTextColor(AndroidUtils.getColor2(R.color.main_title_text_normal));
		taskTabButton.setTextColor(AndroidUtils.getColor2(R.color.main_title_text_highlight));
		teacherTabButton.setTextColor(AndroidUtils.getColor2(R.color.main_title_text_normal));
		homeSubIndex = 5;
		// The icon is set directly rather than through updateFilterIcon; setTabVisibility(5) hides
		// it anyway.
		filterIcon.setImageResource(R.drawable.home_choose_circle);
		showFragment(5);
	}
	private void showTopMenuPopup(){
		// Built on first use and then reused, so the popup keeps its state between openings.
		if(topMenuPopup == null){
			topMenuPopup = new GridItemPopup(this, topMenuListener);
		}
		topMenuPopup.showAtLocation(homeMenu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	private void showFilterPopup() {
		if (filterPopup == null) {
			filterPopup = new OptionPopupC(this, filterListener);
		}
		filterPopup.showAtLocation(homeMenu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	private void showBottomSheet(){
		// A fresh popup every time, so nothing carries over between openings.
		bottomSheetPopup = new ArticleTypePopup(this, bottomSheetListener);
		bottomSheetPopup.showAtLocation(teacherTabButton, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 未登录时弹出登录提示
	 */
	private void showLoginTip(){
		// Cached like the other lazily built popups; every login-gated control ends here when the
		// user is not logged in.
		if(loginTipPopup == null){
			loginTipPopup = new ShareDialog(this, loginTipListener);
		}
		loginTipPopup.showAtLocation(taskTabButton, Gravity.CENTER, 0, 0);
	}

	@Override
	protected View initView() {
		setContentView(R.layout.activity_main);
		rootView = findViewById(R.id.container);
		homeMenu = (ButtomMenuWithBadge)findViewById(R.id.menu_chat);
		messageMenu = (ButtomMenuWithBadge)findViewById(R.id.menu_find);
		selectedMenu = (ButtomMenuWithBadge)findViewById(R.id.menu_selected);
		mineMenu= (ButtomMenuWithBadge)findViewById(R.id.menu_mine);
		avatarIcon = (ImageView) findViewById(R.id.thumbnail_wrapper);
		filterIcon = (ImageView) findViewById(R.id.refresh);
		extraIcon = (ImageView) findViewById(R.id.extra_icon);
		settingsIcon = (ImageView) findViewById(R.id.settings);
		taskTabButton = (Button) findViewById(R.id.button1);
		teacherTabButton = (Button) findViewById(R.id.button2);
		homeTabButton = (Button) findViewById(R.id.button_job_home);
		contactsButton = (Button) findViewById(R.id.button_contacts);
		extraButton = (Button)findViewById(R.id.button_loading);
		titleText = (TextView) findViewById(R.id.title_head);
		
		taskTabButton.setPressed(true);
		fragmentManager = getSupportFragmentManager();
		// A recreated screen gets back the fragments that the fragment manager restored.
		homeFragment = (PartnerListFragment) fragmentManager.findFragmentByTag("home");
		selectedFragment = (CommunityArticleFragment) fragmentManager.findFragmentByTag("selected");
		messageFragment = (MessageListFragment) fragmentManager.findFragmentByTag("message");
		mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mine");
		teacherFragment = (TeacherListFragment) fragmentManager.findFragmentByTag("teacher");
		taskFragment = (MicrolectureListFragment) fragmentManager.findFragmentByTag("task");
		return rootView;
	}
	@Override
	public void onUnreadCountChanged(int unreadNumber){
		// Any positive count shows the red tip on the message menu; zero or a negative count
		// clears it.
		if(unreadNumber>0){
			messageMenu.setUnreadRedTipsFlag(true);
		}else{
			messageMenu.setUnreadRedTipsFlag(false);
		}
	}
	public void setTeacherFilterListener(TeacherFilterListener listener) {
		teacherFilterListener = listener;
	}
	public void setPartnerFilterListener(PartnerFilterListener listener) {
		partnerFilterListener = listener;
	}
	public void setCommunityFilterListener(CommunityFilterListener listener) {
		communityFilterListener = listener;
	}
	@Override
	public void setPresenter(LoginPresenter presenter) {
		this.presenter = presenter;
	}
	@Override
	public void onRequestSuccess(String phone1) {}
	@Override
	public void onUserInfoLoaded(String userName, MessageUserInfoBean bean) {
		// The bean is cached as JSON under the user name; onEvent checks this same cache before
		// asking the presenter about an unknown sender.
		String json = JsonUtils.toJson(bean);
		UserInfoCache.getInstance().put(userName, json);
	}
	@Override
	@SuppressLint("NewApi")
	protected void initData() {
		// The presenter must exist before loginWithPhone below and before any callback this
		// activity receives.
		presenter = new AppDataPresenter(this);
		
		// This order fixes each menu's index: 0 home, 1 selected, 2 message, 3 mine; initListener
		// attaches click handlers only to views in this list.
		menuItems.add(homeMenu);
		menuItems.add(selectedMenu);
		menuItems.add(messageMenu);
		menuItems.add(mineMenu);
		
		netStateServiceIntent = new Intent(this,NetStateService.class);
		// The service is stopped again in onDestroy with the same intent.
		startService(netStateServiceIntent);
		
		isLoggedIn = PresenterFactory.isLogin();
		if(isLoggedIn){
			// The id is stored as an int and passed to the presenter as its decimal string, for
			// example 42 becomes "42".
			userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
			presenter.loginWithPhone(userId+"");
			loadUserData();
		}
		
		// The bottom highlight is set here because showHomeTab only changes the title buttons and
		// the fragment.
		highlightMenu(0);
		showHomeTab();
		new Thread(new MainRefreshTask(this)).start();
	}
	
	@Override
	public void onVersionChecked(String latestVersion) {
		String presentVersion = PresenterFactory.getVersionName(
				AndroidUtils.getAppContext());
		// Plain string equality, so any difference counts as a new version: "2.1" against "2.1"
		// only logs, while "2.1" against "2.1.0" shows the dialog.
		if (presentVersion.equals(latestVersion)) {
			LogUtils.log("检测当前为最新版本");
		} else {
			LogUtils.log("发现新版本");
			showUpdateDialog(latestVersion);
		}
	}
	@Override
	protected void initListener() {
		for(int i=0;i<menuItems.size();i++){
			menuItems.get(i).setOnClickListener(this);
		}
		filterIcon.setOnClickListener(this);
		avatarIcon.setOnClickListener(this);
		teacherTabButton.setOnClickListener(this);
		homeTabButton.setOnClickListener(this);
		taskTabButton.setOnClickListener(this);
		contactsButton.setOnClickListener(this);
		extraIcon.setOnClickListener(this);
		settingsIcon.setOnClickListener(this);
		// The receiver is registered here and unregistered in onDestroy.
		registerJPushReceiver();
		
	}
	
	@Override
	public void onNetworkError(){
		ToastUtils.showToast(this, "网络连接不可用,请稍后再试");
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Swipe switching applies only on the three home sub-tabs; on every other tab all touch
		// events pass straight through.
		if(currentTab == 4 || currentTab == 5 || currentTab == 0){
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 下面用于手势判断
				downX = ev.getX();
				downY  = ev.getY();
				// A down event is never consumed: each branch ends in super.dispatchTouchEvent,
				// and the band checks only log which zone the touch started in.
				if(downY < AndroidUtils.dipToPxRounded(240)){
					// 过滤顶部区域
					return super.dispatchTouchEvent(ev);
				}else if(downY > (AndroidUtils.getScreenHeight(this)-AndroidUtils.dipToPxRounded(50))){
					// 过滤底部菜单区域
					return super.dispatchTouchEvent(ev);
				}else{
					// 普通触摸 
				}
				break;
			case MotionEvent.ACTION_UP:
				upX = ev.getX();
				upY  = ev.getY();
				// 起始点在顶部区域或底部菜单时不做手势判断
				if(downY < AndroidUtils.dipToPxRounded(240)){
					return super.dispatchTouchEvent(ev);
				}else if(downY > (AndroidUtils.getScreenHeight(this)-AndroidUtils.dipToPxRounded(50))){
					return super.dispatchTouchEvent(ev);
				}else{
					// 左右手势滑动，切换对应页面到相邻的标题
					if(currentTab == 0){
						// 左滑
						if (downX - upX > AndroidUtils.getScreenWidth(this) / 4 && downX - upX > Math.abs(downY-upY)) {
							showTeacherTab();
							// Returning true consumes the up event, so child views never receive
							// it as a click after the switch.
							return true;
						} 
					}else if(currentTab == 4){
						// 左滑
						if (downX - upX > AndroidUtils.getScreenWidth(this) / 4 && downX - upX > Math.abs(downY-upY)) {
							showTaskTab();
							return true;
						} // 右滑
						else if (upX - downX > AndroidUtils.getScreenWidth(this) / 4 && upX - downX > Math.abs(downY-upY)) {
							showHomeTab();
							return true;
						} 
					}else if(currentTab == 5){
						// 右滑
						if (upX - downX > AndroidUtils.getScreenWidth(this) / 4 && upX - downX > Math.abs(downY-upY)) {
							showTeacherTab();
							return true;
						} 
					}
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onServerBusy(){
		ToastUtils.showToast(this, "系统繁忙,请稍后再试");
	}
	/** 安装下载好的apk
	 * 
	 */
	protected void installApk(){
		Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package path is the storage path with "files" appended directly to it, then the file
        // name.
        File file = new File(StorageUtils.getStoragePath()+"files","SampleApp.apk");
        // As in SetingActivity, a package that fails the name and signature check is deleted
        // and not installed.
        if(!SetingActivity.isSignedAsThisApp(this, file)){
        	file.delete();
        	ToastUtils.showToast(this, "安装包校验失败");
        	return;
        }
        intent.setDataAndType(Uri.fromFile(file),
        		"application/vnd.android.package-archive");
        // Request code 200 is how a result from the installer would be told apart from other
        // results.
        startActivityForResult(intent, 200);
	}
	protected void updateFilterIcon(){
		// 根据上次保存的过滤标志设置过滤图标
		int filterType = -1;
		// Each sub-tab keeps its own saved filter flag; any other homeSubIndex leaves filterType
		// at -1, which takes the default icon.
		if(homeSubIndex == 5){
			// 任务过滤标志
			filterType = ConfigPrefs.getInt2(AndroidUtils.getAppContext(),"last_task_filter_flag");
		}else if(homeSubIndex == 4){
			// 老师过滤标志
			filterType = ConfigPrefs.getInt2(AndroidUtils.getAppContext(),"last_teacher_filter_flag");
		}else if(homeSubIndex == 0){
			// 同伴过滤标志
			filterType = ConfigPrefs.getInt2(AndroidUtils.getAppContext(),"last_partner_filter_flag");
		}
		// Flags form groups of four per sub-tab: 1/5/9, 2/6/10 and 3/7/11 share an icon; 4 and 8
		// have their own; 12, -1 and any other value fall back to the circle icon.
		switch (filterType) {
		case 1:
		case 5:
		case 9:
			filterIcon.setImageResource(R.drawable.home_choose_circle);
			break;
		case 2:
		case 6:
		case 10:
			filterIcon.setImageResource(R.drawable.home_choose_team);
			break;
		case 3:
		case 7:
		case 11:
			filterIcon.setImageResource(R.drawable.home_choose_stu);
			break;
		case 4:
			filterIcon.setImageResource(R.drawable.tab_rec_selected);
			break;
		case 8:
			filterIcon.setImageResource(R.drawable.home_filter_tip_favour);
			break;
		default:
			filterIcon.setImageResource(R.drawable.home_choose_circle);
			break;
		}
	}
	/**
	 * 在UI线程刷新消息
	 */
	public void refreshMessages(){
		// Safe to call from any thread, since the refresh task is posted to the UI thread; onEvent
		// and the push receiver both rely on this.
		runOnUiThread(new MainUnreadRefreshTask(this));
	}
	@Override
	public void onDownloadSuccess() {
		// The popup must be dismissed before installApk starts the installer activity.
		downloadProgressPopup.dismiss();
		installApk();
	}
	@Override
	public void onDownloadFailed() {
		downloadProgressPopup.dismiss();
		LogUtils.log("下载发生错误");
		ToastUtils.showToast(this, "网络连接不可用,请稍后再试");
	}
	
	/**
	 * 
	 * @param total 下载的总的长度
	 * @param downloaded 已经下载的长度
	 */
	@Override
	public void onDownloadProgress(long total, long downloaded) {
		
		downloadProgressPopup.setSubtitle(downloaded+"/"+total);
		// The percentage is 100 × downloaded ÷ total in long arithmetic, multiplied first so it
		// does not truncate early: 500 of 2000 bytes gives 50000 / 2000 = 25, shown as "25%".
		downloadProgressPopup.setProgress((int)(100*downloaded/total));
		downloadProgressPopup.setTitle((int)(100*downloaded/total)+"%");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_chat:
			selectMenu(0);
			break;
		case R.id.menu_selected:
			// The selected, message and mine menus need a login; only the home menu opens without
			// one.
			if(isLoggedIn)
				selectMenu(1);
			else{
				showLoginTip();
			}
			break;
		case R.id.menu_find:
			if(isLoggedIn)
				selectMenu(2);
			else{
				showLoginTip();
			}
			break;
		case R.id.menu_mine:
			if(isLoggedIn)
				selectMenu(3);
			else{
				showLoginTip();
			}
			break;
		case R.id.button_job_home:
			showHomeTab();
			break;
		case R.id.button2:
			showTeacherTab();
			break;
		case R.id.button1:
			showTaskTab();
			break;
		case R.id.thumbnail_wrapper: // 头像按钮
			if(isLoggedIn){
				String userType = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType");
				if ("1".equals(userType))
				{
				} else if ("0".equals(userType))
				{
				}
			}else{
				showLoginTip();
			}
			
			break;
		case R.id.refresh:
			// The filter icon responds only on the home and teacher sub-tabs; on the task sub-tab
			// setTabVisibility hides it.
			switch (currentTab) {
			case 0:
				showFilterPopup();
				break;
			case 4:
				showTopMenuPopup();
				break;
			}
			break;
			 
		case R.id.extra_icon:
			showBottomSheet();
			break;
			 
		case R.id.settings:
			IntentUtils.startActivity(this, SetingActivity.class);
			break;
		case R.id.button_contacts:
			if(isLoggedIn)
				IntentUtils.startActivity(this, ContactsActivity.class);
			else{
				showLoginTip();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		// Reset so that currentTab does not claim a fragment is still showing.
		currentTab = -1;
		LogUtils.log("Main----onDestroy");
		if(jpushReceiver!= null) unregisterReceiver(jpushReceiver);
		stopService(netStateServiceIntent);
		// Matches the registration made in every onResume.
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onDestroy();
	}
	@SuppressLint("NewApi")
	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		case EventNewMessage:
			EMMessage message = (EMMessage) event.getData();
			String fromString = message.getFrom();
			MessageUserInfoBean userInfoBean = UserInfoCache.getInstance().getUserInfo(fromString);
			// A sender missing from UserInfoCache is passed to the presenter, whose result
			// onUserInfoLoaded stores in the cache.
			if (userInfoBean == null) {
				LogUtils.log("从服务器获取from--"+fromString);
				presenter.sendVerifyCode(fromString);
			}
			LogUtils.log("message="+message);
			// 在后台时提示有新消息
			if(!EasyUtils.isAppRunningForeground(this)){
				LogUtils.log("在后台运行");
				NotificationUtils.notifyNewMessage(this, message);
			}else{
				LogUtils.log("在前台运行");
			}
			// Every handled event ends in a refresh, which refreshMessages posts to the UI thread
			// wherever this listener is called from.
			refreshMessages();
			break;
		case EventOfflineMessage:
			refreshMessages();
			break;
		case EventConversationListChanged:
			refreshMessages();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent){
		// 新的intent信息
		super.onNewIntent(intent);
		// Stores the new intent so that the onResume that follows reads its extras and not those
		// of the first launch.
		setIntent(intent);
	}
	@Override
	protected void onPause() {
		// Cleared before super.onPause so other classes see false as soon as pausing begins.
		isResumed = false;
		super.onPause();
	}
	
	@Override
	public void onResume() {
		LogUtils.log("Main onResume");
		super.onResume();
		isResumed = true;
		
		// Login state is re-read on each resume, so the login-gated menus follow logins or logouts
		// made on other screens.
		isLoggedIn = PresenterFactory.isLogin();
		if(isLoggedIn){
			userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
			presenter.loginWithPhone(userId+"");
			refreshMessages();
		}
		Bundle bundle = getIntent().getExtras();
		// When both flags are set, message_flag wins and the offline popup is not shown;
		// user_bundle is read only when neither flag is set, and is only logged.
		if(bundle!= null){
			boolean messageFlag = bundle.getBoolean("message_flag", false);
			LogUtils.log("messageFlag="+messageFlag);
			boolean offlineFlag = bundle.getBoolean("offline_inform_flag", false);
			LogUtils.log("离线通知offlineFlag="+offlineFlag);
			if(messageFlag){
				showMessageTab();
			}else if(offlineFlag){
				showOfflineInformPopup();
			}else{
				UserInfoBean userInfoBean = (UserInfoBean)bundle.getSerializable("user_bundle");
				LogUtils.log("bean="+userInfoBean);
			}
			// Handled once: a later resume must not jump to the message tab or show the popup again.
			getIntent().removeExtra("message_flag");
			getIntent().removeExtra("offline_inform_flag");
		}
		// Registered on each resume; only these three event types reach onEvent, and any other
		// type falls into its default branch.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage,
						EMNotifierEvent.Event.EventConversationListChanged });
	}
	/**
	 * Each handler is created with the activity and handed to the popup that the matching show
	 * method builds.
	 */
	private View.OnClickListener menuListener = new MainLogoutClickListener(this);
	private View.OnClickListener topMenuListener = new MainTeacherFilterClickListener(this);
	private View.OnClickListener filterListener = new MainPartnerFilterClickListener(this);
	private View.OnClickListener bottomSheetListener = new MainCommunityFilterClickListener(this);
	private View.OnClickListener loginTipListener = new MainLogoutDialogListener(this);
	/**
	 * 显示更新模块
	 * @param latestVersion
	 */
	private void showUpdateDialog(String latestVersion) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setMessage("发现新版本V" + latestVersion + ",是否要下载?");
		b.setTitle("版本更新");
		b.setPositiveButton("确定", new MainConfirmDialogListener(this));
		b.setNegativeButton("取消", new MainDismissDialogListener(this));
		b.create().show();
	}
	
	/**
	 * 根据不同的tab设置不同的控件可视性
	 * @param index
	 */
	private void setTabVisibility(int index) {
		// Indices 0 and 4 show the title sub-tab buttons and the filter icon; 5 shows the buttons
		// but hides the icon; 1, 2 and 3 show a fixed title, each with its own extra control.
		switch (index) {
		case 0:
		case 4:

			avatarIcon.setVisibility(View.GONE);
			filterIcon.setVisibility(View.VISIBLE);

			taskTabButton.setVisibility(View.VISIBLE);
			teacherTabButton.setVisibility(View.VISIBLE);
			homeTabButton.setVisibility(View.VISIBLE);
			
			settingsIcon.setVisibility(View.GONE);
			contactsButton.setVisibility(View.GONE);
			extraButton.setVisibility(View.GONE);
			extraIcon.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
			break;
		case 1:
			avatarIcon.setVisibility(View.GONE);
			filterIcon.setVisibility(View.GONE);

			taskTabButton.setVisibility(View.GONE);
			teacherTabButton.setVisibility(View.GONE);
			homeTabButton.setVisibility(View.GONE);
			
			extraIcon.setVisibility(View.VISIBLE);
			contactsButton.setVisibility(View.GONE);
			extraButton.setVisibility(View.GONE);
			settingsIcon.setVisibility(View.GONE);
			
			titleText.setVisibility(View.VISIBLE);
			titleText.setText("精选");
			break;
		case 2:
			avatarIcon.setVisibility(View.GONE);
			filterIcon.setVisibility(View.GONE);

			taskTabButton.setVisibility(View.GONE);
			homeTabButton.setVisibility(View.GONE);
			teacherTabButton.setVisibility(View.GONE);
			extraIcon.setVisibility(View.GONE);
			contactsButton.setVisibility(View.VISIBLE);
			extraButton.setVisibility(View.GONE);
			settingsIcon.setVisibility(View.GONE);
			
			titleText.setVisibility(View.VISIBLE);
			titleText.setText("消息");
			break;
		case 3:
			avatarIcon.setVisibility(View.GONE);
			filterIcon.setVisibility(View.GONE);

			taskTabButton.setVisibility(View.GONE);
			homeTabButton.setVisibility(View.GONE);
			teacherTabButton.setVisibility(View.GONE);
			extraIcon.setVisibility(View.GONE);
			contactsButton.setVisibility(View.GONE);
			extraButton.setVisibility(View.GONE);
			
			titleText.setVisibility(View.VISIBLE);
			settingsIcon.setVisibility(View.VISIBLE);
			titleText.setText("我");
			break;
		case 5:
			avatarIcon.setVisibility(View.GONE);
			filterIcon.setVisibility(View.GONE);

			taskTabButton.setVisibility(View.VISIBLE);
			teacherTabButton.setVisibility(View.VISIBLE);
			homeTabButton.setVisibility(View.VISIBLE);
			
			settingsIcon.setVisibility(View.GONE);
			contactsButton.setVisibility(View.GONE);
			extraButton.setVisibility(View.GONE);
			extraIcon.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
			break;
		// An unknown index leaves every header view as it was, even though showFragment's default
		// case still shows the task fragment.
		default:
			break;
		}
	}

	/**
	 * 图标选择实现
	 * @param index
	 */
	private void highlightMenu(int index){
		// Only recolours and swaps icons; unlike selectMenu it does not switch fragments.
		for(int i=0;i<menuItems.size();i++){
			ButtomMenuWithBadge v = menuItems.get(i);
			if(index == i){
				v.setTextColor(AndroidUtils.getColor2(R.color.tab_circle_highlight));
				v.setTextTopIamge(AndroidUtils.getResources2().getDrawable(selectedIcons[i]));
			}else{
				v.setTextColor(AndroidUtils.getColor2(R.color.tab_circle_normal));
				v.setTextTopIamge(AndroidUtils.getResources2().getDrawable(unselectedIcons[i]));
			}
		}
	}
	
	/**
	 * 选择图标后显示对应界面
	 * @param index
	 */
	private void selectMenu(int index){
		for(int i=0;i<menuItems.size();i++){
			ButtomMenuWithBadge v = menuItems.get(i);
			if(index == i){
				v.setTextColor(AndroidUtils.getColor2(R.color.tab_circle_highlight));
				v.setTextTopIamge(AndroidUtils.getResources2().getDrawable(selectedIcons[i]));
			}else{
				v.setTextColor(AndroidUtils.getColor2(R.color.tab_circle_normal));
				v.setTextTopIamge(AndroidUtils.getResources2().getDrawable(unselectedIcons[i]));
			}
		}
		
		
		// The home menu reopens the last sub-tab: homeSubIndex 0 or 4 is reused as is, and any
		// other value, including -1, opens the task sub-tab (5).
		if(index == 0){
			LogUtils.log("homeSubCurrentCheckIndex="+homeSubIndex);
			updateFilterIcon();
			if(homeSubIndex == 0){
				showFragment(0);
			}
			else if(homeSubIndex == 4){
				showFragment(4);
			}
			else{
				showFragment(5);
			}
		}else{
			showFragment(index);
		}
		

	}
	
	/**
	 * 实现碎片切换逻辑
	 */
	private void showFragment(int index) {
		// currentTab is updated before the transaction so that dispatchTouchEvent and the refresh
		// click see the new tab at once.
		currentTab = index;
		setTabVisibility(index);
		// A new transaction is begun on every call; a committed transaction cannot be reused.
		fragmentTransaction = fragmentManager
				.beginTransaction();
		hideFragments(fragmentTransaction);
		switch (index) {
		case 0:
			// The tags used here must match those looked up in initView, or a recreated screen
			// would add a second copy of a fragment.
			if (homeFragment == null) {
				homeFragment = new PartnerListFragment();
				fragmentTransaction.add(R.id.frame_content,
						homeFragment, "home");
			} else {
				fragmentTransaction.show(homeFragment);
			}
			break;
		case 1:
			if (selectedFragment == null) {
				selectedFragment = new CommunityArticleFragment();
				fragmentTransaction.add(R.id.frame_content,
						selectedFragment, "selected");
			} else {
				fragmentTransaction.show(selectedFragment);
			}
			break;
		case 2:
			if (messageFragment == null) {
				messageFragment = new MessageListFragment();
				fragmentTransaction.add(R.id.frame_content,
						messageFragment, "message");
				
			} else {
				// An existing message list is refreshed before it is shown again, so its
				// conversations are current when the tab reopens.
				messageFragment.refreshConversations();
				fragmentTransaction.show(messageFragment);
			}
			break;
		case 3:
			if (mineFragment == null) {
				mineFragment = new MineFragment();
				fragmentTransaction.add(R.id.frame_content,
						mineFragment, "mine");
			} else {
				fragmentTransaction.show(mineFragment);
			}
			break;
		case 4:
			if (teacherFragment == null) {
				teacherFragment = new TeacherListFragment();
				fragmentTransaction.add(R.id.frame_content,
						teacherFragment, "teacher");
			} else {
				fragmentTransaction.show(teacherFragment);
			}
			break;
		case 5:
			if (taskFragment == null) {
				taskFragment = new MicrolectureListFragment();
				fragmentTransaction.add(R.id.frame_content,
						taskFragment, "task");
			} else {
				fragmentTransaction.show(taskFragment);
			}
			break;
		// Any unknown index shows the task fragment, as case 5 does.
		default:
			LogUtils.log("默认----却换");
			if (taskFragment == null) {
				taskFragment = new MicrolectureListFragment();
				fragmentTransaction.add(R.id.frame_content,
						taskFragment, "task");
			} else {
				fragmentTransaction.show(taskFragment);
			}
			break;
		}
		// commit schedules the transaction rather than running it at once, so the fragment changes
		// appear on a later pass of the UI thread.
		fragmentTransaction.commit();
	}

	// 接收自定义消息广播并刷新消息
	static class JPushCustomMessageReceiver extends BroadcastReceiver {
		/**
		 * The nested class is static, so it holds only this explicit activity reference, kept
		 * until onDestroy unregisters the receiver.
		 */
		private final MainActivity activity;

		JPushCustomMessageReceiver(MainActivity activity) {
			this.activity = activity;
		}

		@Override
	
		public void onReceive(Context context, Intent intent) {
		
			LogUtils.log("自定义广播收到消息");
			// Every broadcast with the registered action triggers the same unread refresh as a
			// chat event; the intent's contents are not read.
			activity.refreshMessages();
		}
	}
}
