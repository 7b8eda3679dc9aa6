/*
 * A presenter that starts four separate network operations and reports their results to a
 * LoginView2. The package download uses xUtils HttpUtils with ApkDownloadCallback. The user
 * detail, version and picture list requests are POSTs through OkHttpClientUtils, handled by
 * UserDetailCallback, VersionCallback and AlbumListCallback. Some callbacks call the view
 * directly, and others post numbered messages to handler.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.LoginPresenter;
import com.brariro.contract.LoginView2;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.utils.StorageUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDataPresenter implements LoginPresenter {

	@SuppressLint("HandlerLeak")
	Handler handler = new AppDataHandler(this);
	LoginView2 view;

	public AppDataPresenter(LoginView2 loginView2) {
		view = PresenterFactory.checkNotNull(loginView2);
		view.setPresenter(this);
	}

	@Override
	public void onLoginClicked() {
		// remove any earlier download before fetching the package again
		String downLoadFile = StorageUtils.getStoragePath() + "files";
		// The File deleted here and the target path passed to download both name storage path +
		// "files/" + the package name. delete's result is not checked, so a file that is not there
		// causes no problem.
		final File file = new File(downLoadFile, "SampleApp" + ".apk");
		file.delete();
		HttpUtils httpUtils = new HttpUtils();
		String version = StorageUtils.getStoragePath() + "files/" + "SampleApp" + ".apk";
		httpUtils.download("http://www.sampleapp.example/android/" + "SampleApp" + ".apk", version,
				new ApkDownloadCallback(this));
	}

	@Override
	public void sendVerifyCode(String phoneNumber) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		// The phone number is also given to UserDetailCallback, which passes it to the view
		// together with the user it gets back.
		params.add(new RequestParam("userIdStr", phoneNumber));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/chat/getUserDetailById.do", params,
				new UserDetailCallback(this, phoneNumber));
	}

	@Override
	public void onRegisterClicked() {
		// No parameters are sent; casting null to RequestParam[] selects the array overload of
		// post.
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/versions/getVersion.do", (RequestParam[])null, new VersionCallback(this));
	}

	@Override
	public void loginWithPhone(String phoneNumber) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", phoneNumber));
		// The number of pictures in the reply reaches the view through message 8.
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/pictures/findPictureByUserId.do", params,
				new AlbumListCallback(this));
	}

}
