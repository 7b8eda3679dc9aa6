/*
 * Handles the server reply to the registration login request. A null reply or any code other than
 * "1" only shows a toast. Code "1" stores the user type, token, login flag and user id in
 * preferences and saves the user as JSON in the local user table. It then registers the user id as
 * a push tag, starts chat login on a new thread, opens the main screen with the user in a bundle
 * and finishes the registration screen. Network errors are printed, logged and shown as a toast.
 */
package com.brariro.activity;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.brariro.database.UserInfoDao;
import com.brariro.net.GetLoginStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.LinkedHashSet;
import java.util.Set;

class RegisterLoginCallback extends ResultCallback<GetLoginStateBean> {
	
	final RegisterStepThreeActivity activity;
	RegisterLoginCallback(RegisterStepThreeActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void handleLoginState(GetLoginStateBean bean) {
		if (bean == null) {
			ToastUtils.showToastCentered(activity, "系统繁忙,请稍后再试");
			return;
		}
		LogUtils.log("注册选择角色code=" + bean.code);
		if ("1".equals(bean.code)) {
			// 保存登录状态
			String userType = bean.user.userType;
			ConfigPrefs.putString2(AndroidUtils.getAppContext(), "userType", userType);
			String token = bean.token;
			ConfigPrefs.putString2(AndroidUtils.getAppContext(), "token", token);
			ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "already_login_flag", true);
			
			int userId		  = bean.user.id;
			ConfigPrefs.putInt2(AndroidUtils.getAppContext(), "userIdStr", userId);
			String userName   = bean.user.name;
			String userJson   = JsonUtils.toJson(bean.user);
			UserInfoDao.getInstance().saveUserInfo(String.valueOf(userId), userJson);
			
			// The tag set holds one element, the user id as text, and the alias argument is passed
			// as null.
			Set<String> tags  = new LinkedHashSet<String>();
			tags.add(String.valueOf(userId));
			TagAliasCallback cb = new AliasTagCallback(this);
			JPushInterface.setAliasAndTags(activity.getApplicationContext(), null, tags, cb);
			
			// 环信账号登录
			new Thread(new ChatLoginRunnable(this, userId, userName)).start();
			// 前往首页
			Bundle args = new Bundle();
			args.putSerializable("user_bundle", bean.user);
			IntentUtils.startActivity(activity, MainActivity.class, args);
			// Finishing after starting the main screen takes the registration step out of the
			// activity stack, so going back does not return to it.
			activity.finish();
		} else {
			ToastUtils.showToastCentered(activity, "注册失败");
		}
	}

	@Override
	public void onError(Request request, Exception e) {
		e.printStackTrace();
		LogUtils.log("注册e===" + e);
		ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
	}

	@Override
	public void onResponse(GetLoginStateBean response) {
		GetLoginStateBean bean = response;
		handleLoginState(bean);
	}
}
