package com.brariro.base;

import android.app.Application;

import com.brariro.utils.AndroidUtils;
import com.easemob.chat.EMChat;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

/** The app's Application (manifest android:name): starts the app context, push and chat. */
public class BaseApplication extends Application {
	private static BaseApplication instance;
	// Head picture waiting to be uploaded by the profile screen.
	private File headPictureFile;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AndroidUtils.init(this);
		JPushInterface.init(this);
		EMChat.getInstance().init(this);
	}

	public File getHeadPictureFile() {
		return headPictureFile;
	}

	public void setHeadPictureFile(File headPictureFile) {
		this.headPictureFile = headPictureFile;
	}
}
