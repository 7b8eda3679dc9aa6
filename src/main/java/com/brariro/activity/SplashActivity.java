/*
 * Splash screen that sets up shared helpers and data, reports device statistics, and moves to
 * MainActivity 1.2 seconds later. initAndStart reads the login flag before reportStatistics,
 * because that flag decides whether the user id is sent. SplashStartRunnable holds this activity
 * and is posted to the main thread. goToMain forwards any launch extras, and the overridden finish
 * applies the exit animation.
 */
package com.brariro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.brariro.R;
import com.brariro.data.DataInitializer;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.DeviceUtils;
import com.brariro.utils.FileUtils;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏页
 */
public class SplashActivity extends Activity {
	/**
	 * 是否已经登录的标志
	 */
	private boolean alreadyLoggedIn;

	/**
	 * The order matters: alreadyLoggedIn must be set before reportStatistics reads it.
	 */
	private void initAndStart() {
		PresenterFactory.init();
		FileUtils.createFile(StorageUtils.getStoragePath()+ "files","takePhoto.png");
		new DataInitializer().init();
		// 获取登录标志
		alreadyLoggedIn = ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "already_login_flag");
		ImageOptionsUtils.init(this);
		//上报统计信息
		reportStatistics();
		//1.2s后执行启动任务
		AndroidUtils.runOnMainThreadDelayed(new SplashStartRunnable(this),1200);
	}
	
	/**
	 * 上报统计信息
	 */
	private void reportStatistics() {
		String deviceUuid=DeviceUtils.getInstance().getDeviceUuid();
		LogUtils.log("deviceUuid="+deviceUuid);
		String jinwei=ConfigPrefs.getString2(AndroidUtils.getAppContext(), "jinwei");
		List<RequestParam> params=new ArrayList<RequestParam>();
		params.add(new RequestParam("deviceId",deviceUuid));
		params.add(new RequestParam("jinwei",jinwei));
		if (alreadyLoggedIn) {
			//已登录则上传用户id
			int userId=ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
			params.add(new RequestParam("userIdStr",String.valueOf(userId)));
		}
		// The deviceId and jinwei parameters are always sent, and userIdStr only when logged in.
		// StatisticsCallback holds this activity.
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/tongji/save.do",params, new StatisticsCallback(this));
	}
	/**
	 * 进入主界面
	 */
	final void goToMain() {
		// Any extras the splash was launched with are copied onto the MainActivity intent, then
		// this screen finishes.
		Bundle extras=getIntent().getExtras();
		//进入主界面
		Intent intent = new Intent(SplashActivity.this,MainActivity.class);
		if(extras!=null){
			intent.putExtras(extras);
		}
		startActivity(intent);
		finish();
	}	

	@Override
	public void finish() {
		super.finish();
		// Because it is in finish, the exit animation also runs when goToMain closes the splash.
		overridePendingTransition(R.anim.empty_animation,R.anim.move_fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initAndStart();
	}
	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	
	}
	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}
}
