/*
 * Builds the settings screen: it finds and wires the rows, shows the value from
 * PresenterFactory.getVersionName and the cache size, and sends each tap to its own action.
 * Version checking is a chain of steps. checkVersion posts a request whose VersionCheckCallback
 * gets this activity. The update and download steps are in showUpdateDialog and
 * showDownloadDialog, which are package-private so helper classes can call them. downloadApk and
 * installApk share one file name under StorageUtils.getStoragePath(), and the installer is only
 * started after isSignedAsThisApp accepts that file. Logout and cache clearing show a popup first,
 * then hand off to a handler or runnable after one second.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.popup.LabelPopup;
import com.brariro.popup.OptionPopupD;
import com.brariro.popup.ProgressPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.CacheUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.MarketUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.utils.StorageUtils;
import com.brariro.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SetingActivity extends BaseActivity implements View.OnClickListener{
	private Button titleRightButton;
	private ImageView backIcon;
	private Button titleLeftButton;
	private ImageView titleRightIcon;
	private TextView titleText;
	/**
	 * 退出按钮
	 */
	private Button logoutButton;
	/**
	 * 账户号码文本
	 */
	TextView accountText;
	/**
	 * 缓存大小文本
	 */
	TextView cacheSizeText;
	private RelativeLayout bindTelLayout;
	private RelativeLayout blacklistLayout;
	private RelativeLayout languageLayout;
	private RelativeLayout versionLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout resetPasswordLayout;
	private RelativeLayout marketLayout;
	
	/**
	 * 清除缓存提示框
	 */
	TextPopup clearCacheDialog;
	/**
	 * 版本检测提示框
	 */
	LabelPopup versionDialog;
	/**
	 * 登出提示框
	 */
	TextPopup logoutDialog;
	/**
	 * 是否升级的选择框
	 */
	OptionPopupD updateDialog;
	/**
	 * 用户账号
	 */
	String userAccount;
	/**
	 * 下载进度显示对话框
	 */
	ProgressPopup downloadDialog;

	/**
	 * SetingLogoutHandler is built with this activity. showLogoutProgress is the only code here
	 * that sends it a message: what 8, after a delay.
	 */
	@SuppressLint("HandlerLeak")
	Handler logoutHandler=new SetingLogoutHandler(this);
	/**
	 * 清除本地的登录状态: 登录标志、token、用户id和用户类型
	 */
	static void clearLocalData() {
		// Resets the four login keys through the application context: the flag to false, token and
		// userType to empty strings, and the user id to 0. Being static, it needs no live
		// activity.
		Context context = AndroidUtils.getAppContext();
		ConfigPrefs.putBoolean2(context, "already_login_flag", false);
		ConfigPrefs.putString2(context, "token", "");
		ConfigPrefs.putInt2(context, "userIdStr", 0);
		ConfigPrefs.putString2(context, "userType", "");
	}
	/**
	 * 显示登出对话框并延时发送退出消息
	 */
	private void showLogoutProgress() {
		// The popup is built on the first logout tap and reused after that, so the message is set
		// only once.
		if(logoutDialog==null){
			logoutDialog=new TextPopup(AndroidUtils.getAppContext());
			logoutDialog.setMessage("正在退出");
		}
		logoutDialog.showAtLocation(logoutButton, Gravity.CENTER, 0, 0);
		// The handler gets what 8 one second after the popup appears, so the popup stays up for at
		// least that long before the handler acts.
		logoutHandler.sendEmptyMessageDelayed(8, 1000);
	}
	/**
	 * 版本检测显示对话框与请求
	 */
	private void checkVersion() {
		// Reused the same way as logoutDialog. The request in the next step is still sent on every
		// tap, even if the popup is already showing.
		if(versionDialog==null){
			versionDialog=new LabelPopup(AndroidUtils.getAppContext());
			versionDialog.setLabel("正在获取最新版本信息");
		}
		versionDialog.showAtLocation(versionLayout, Gravity.CENTER, 0, 0);
		requestVersionInfo();
	}
	/**
	 * 请求版本信息
	 */
	private void requestVersionInfo() {
		// The cast picks the array overload of post, so the version request carries no parameters.
		// VersionCheckCallback holds this activity for the reply.
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/versions/getVersion.do",(RequestParam[]) null, new VersionCheckCallback(this));
	}	
	/**
	 * 点击事件监听器
	 */
	private View.OnClickListener updateClickListener = new SetingClickListener(this);
	/**
	 * 显示更新选择对话框
	 */
	final void showUpdateDialog() {
		if(updateDialog==null){
			// Built once with updateClickListener, which holds this activity, and then reused.
			updateDialog=new OptionPopupD(this,updateClickListener);
		}
		updateDialog.showAtLocation(versionLayout, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * 显示下载进度条对话框并开始下载
	 */
	final void showDownloadDialog() {
		// Unlike the other popups, a new ProgressPopup is built on every call and replaces the
		// field, and the download starts right after it is shown.
		downloadDialog=new ProgressPopup(AndroidUtils.getAppContext());
		downloadDialog.showAtLocation(logoutButton, Gravity.CENTER, 0, 0);
		downloadApk();
	}
	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		HttpUtils http = new HttpUtils();
		// An old file under the same name is removed first, so the download writes a fresh copy.
		File apk=new File(StorageUtils.getStoragePath()+"files","OralHub.apk");
		if(apk.exists()){
			apk.delete();
		}
		// Saves under the OralHub.apk name in the files folder, the same name installApk later
		// checks. ApkDownloadCallback gets this activity.
		http.download(
				"http://downloads.example/android/app.apk",
				StorageUtils.getStoragePath()+"files/OralHub.apk",
				new ApkDownloadCallback(this));
	}
	
	/**初始化界面*/
	@Override
	protected View initView() {
		// Every view is cached in a field here; initData, initListener and onClick use these
		// fields without null checks.
		setContentView(R.layout.activity_seting);
		// titleView is a BaseActivity field. It is returned as this screen's title bar.
		titleView=findViewById(R.id.common_title);
		titleRightButton=(Button)findViewById(R.id.common_title_right_tv);
		backIcon=(ImageView)findViewById(R.id.common_title_back_iv);
		titleLeftButton=(Button)findViewById(R.id.common_title_left_tv);
		titleRightIcon=(ImageView)findViewById(R.id.common_title_right_iv);
		titleText=(TextView)findViewById(R.id.common_title_content_tv);
		logoutButton=(Button)findViewById(R.id.seting_button_logout);
		accountText=(TextView)findViewById(R.id.seting_content_account_text);
		cacheSizeText=(TextView)findViewById(R.id.seting_content_cache_size);
		bindTelLayout=(RelativeLayout)findViewById(R.id.seting_layout_bind_tel);
		blacklistLayout=(RelativeLayout)findViewById(R.id.seting_layout_blacklist);
		languageLayout=(RelativeLayout)findViewById(R.id.seting_layout_language);
		versionLayout=(RelativeLayout)findViewById(R.id.seting_layout_version);
		aboutLayout=(RelativeLayout)findViewById(R.id.seting_layout_about);
		resetPasswordLayout=(RelativeLayout)findViewById(R.id.seting_layout_reset_password);
		marketLayout=(RelativeLayout)findViewById(R.id.seting_layout_market);
		clearCacheLayout=(RelativeLayout)findViewById(R.id.seting_layout_clear_cache);
		return titleView;
	}
	/**初始化数据*/
	@Override
	protected void initData() {
		titleRightButton.setVisibility(View.GONE);
		titleLeftButton.setVisibility(View.GONE);
		backIcon.setVisibility(View.VISIBLE);
		titleRightIcon.setVisibility(View.GONE);
		titleText.setText("设置");
		// The account row shows whatever PresenterFactory.getVersionName returns for the
		// application context.
		userAccount=PresenterFactory.getVersionName(AndroidUtils.getAppContext());
		accountText.setText(userAccount);
		// If the size lookup throws, the trace is printed and the text keeps its layout default.
		try {
			String cacheSize=CacheUtils.getTotalCacheSize(AndroidUtils.getAppContext());
			cacheSizeText.setText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Built here, not lazily, because the clear-cache branch of onClick shows it with no null
		// check.
		clearCacheDialog=new TextPopup(AndroidUtils.getAppContext());
		clearCacheDialog.setMessage("正在清除");;
	}
	@Override
	protected void initListener() {
		// All rows and the logout button share this activity as listener, and onClick branches on
		// the view id.
		backIcon.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		bindTelLayout.setOnClickListener(this);
		blacklistLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		languageLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		resetPasswordLayout.setOnClickListener(this);
		marketLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}
	/**
	 * 安装apk
	 */
	protected void installApk() {
		// Builds a VIEW intent with the package-archive MIME type, but only fires it once the
		// downloaded file passes the signature check.
		Intent intent = new Intent();  
	    intent.setAction(Intent.ACTION_VIEW);  
	    intent.addCategory(Intent.CATEGORY_DEFAULT);  
	    String type="application/vnd.android.package-archive";
	    File file=new File(StorageUtils.getStoragePath()+"files","OralHub.apk");
	    // If the check fails, the file is deleted and a toast is shown, and the method returns
	    // before any intent is started.
	    if(!isSignedAsThisApp(this, file)){
	    	file.delete();
	    	ToastUtils.showToast(this, "安装包校验失败");
	    	return;
	    }
	    Uri data=Uri.fromFile(file);
	    intent.setDataAndType(data, type);  
	    // Request code 200. onActivityResult below only passes results on to the superclass.
	    startActivityForResult(intent, 200); 
	}
	/**
	 * 检查apk的包名与签名是否与当前应用一致
	 */
	static boolean isSignedAsThisApp(Context context, File apk) {
		// Returns false if the archive can't be parsed, declares another package, or carries no
		// signatures. Only after that is the installed app compared.
		PackageManager pm=context.getPackageManager();
		PackageInfo archive=pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if(archive==null||!context.getPackageName().equals(archive.packageName)||archive.signatures==null){
			return false;
		}
		try {
			PackageInfo installed=pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same number of signatures, equal element by element and in
			// the same order. If this package can't be found it returns false.
			return installed.signatures!=null&&Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.common_title_back_iv:
			finish();
			break;
		case R.id.seting_layout_clear_cache:
			// The popup shows at once, and ClearCacheRunnable runs on the main handler 1000 ms
			// later.
			clearCacheDialog.showAtLocation(backIcon, Gravity.CENTER, 0, 0);
			AndroidUtils.getMainHandler().postDelayed(new ClearCacheRunnable(this),1000);
			break;
		case R.id.seting_layout_bind_tel:
			IntentUtils.startActivity(this, ChangeBindTelStepOneActivity.class);
			break;
		case R.id.seting_layout_blacklist:
			IntentUtils.startActivity(this, BlacklistActivity.class);
			break;
		case R.id.seting_layout_version:
			checkVersion();
			break;
		case R.id.seting_layout_language:
			IntentUtils.startActivity(this,ChoseLanguageActivity.class);
			break;
		case R.id.seting_layout_reset_password:
			IntentUtils.startActivity(this,ResetPasswordActivity.class);
			break;
		case R.id.seting_layout_about:
			IntentUtils.startActivity(this,AboutOralHubActivity.class);
			break;
		case R.id.seting_layout_market:
			// With no market installed the user gets a toast. Otherwise the first package in the
			// list is used to open this app's detail page.
			ArrayList<String> marketPackageNames=MarketUtils.getMarketPackageNames(AndroidUtils.getAppContext());
			if(marketPackageNames.isEmpty()){
				ToastUtils.showToast(this, "未安装应用市场");
			}else{
				//开启指定市场
				MarketUtils.openMarketDetail(getPackageName(),marketPackageNames.get(0));
			}
			break;
		case R.id.seting_button_logout:
			// No logout work runs directly here: it waits for the handler message.
			showLogoutProgress();
			break;
		}
	}
}
