/*
 * Handles broadcasts from the push SDK. A custom message is parsed into a system message and
 * stored for the signed-in user, and opening a notification brings the app to the front.
 * saveMessage parses the extra JSON, starts fetchUserInfo when the sender is missing from
 * UserInfoCache, then saves the message and notifies MainActivity by broadcast only while it is
 * resumed. The registration and notification-received actions are deliberately left empty.
 */
package com.brariro.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brariro.activity.MainActivity;
import com.brariro.bean.JPushSystemMessageInfoBean;
import com.brariro.bean.SystemMessageInfoBean;
import com.brariro.database.SystemMessageStore;
import com.brariro.database.UserInfoCache;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.AppStateUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class JPushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
			// 注册ID广播,无需处理
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {// 收到消息,保存消息
			saveMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			//从极光推送服务接收到一个通知,可以无需处理
		
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {// 打开通知

			Bundle bundle2 = new Bundle();
			// The same bundle, with message_flag set to true, is attached on each of the three
			// launch paths below.
			bundle2.putBoolean("message_flag", true);

			boolean isAppRunning = AppStateUtils.isAppRunning(context, "com.brariro");
			if (isAppRunning) {
				// The process is running but no activity is current, so the app is started through
				// its launcher intent instead of from an activity.
				Activity currentActivity = AndroidUtils.getCurrentActivity();
				if (currentActivity != null) {
					Class clazz = MainActivity.class;

					IntentUtils.startActivity((Activity) currentActivity, clazz, bundle2);

				} else {
					LogUtils.log("应用已经退出--currentActivity="+currentActivity);
					Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.brariro");

					// FLAG_ACTIVITY_NEW_TASK is required because the start comes from a receiver's
					// context and not from an activity; RESET_TASK_IF_NEEDED brings an existing
					// task back to its launch state.
					launchIntentForPackage.setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					launchIntentForPackage.putExtras(bundle2);
					context.startActivity(launchIntentForPackage);

				}

			}else {
				// The process is not running: the app starts the same way as when no activity is
				// current.
				if(context!=null){
					LogUtils.log("应用进程已经被杀死--context="+context);
					Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.brariro");
					launchIntentForPackage.setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK |
									Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					launchIntentForPackage.putExtras(bundle2);
					context.startActivity(launchIntentForPackage);

				}

			}
		}
	}

	/**
	 * 处理极光推送的自定义消息,保存为当前用户的系统消息
	 * @param context
	 * @param bundle
	 */
	private void saveMessage(Context context, Bundle bundle) {
		String extra_contentType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);// 扩展参数内对内容的分类参数
		String extra_extra = bundle.getString(JPushInterface.EXTRA_EXTRA);// 用户设置的额外参数值
		String extra_Message = bundle.getString(JPushInterface.EXTRA_MESSAGE);// 极光推送所推消息的文本内容

		LogUtils.log("消息收到,收到额外消息----message=" + extra_Message);
		LogUtils.log("消息收到,收到额外数据----extra_extra=" + extra_extra);

		JPushSystemMessageInfoBean infoBean;
		try {
			// A JSON syntax error leaves infoBean null. A null extra also makes Gson return null.
			// Either way the method returns without storing anything.
			infoBean = new Gson().fromJson(extra_extra,
					JPushSystemMessageInfoBean.class);
		} catch (JsonParseException e) {
			infoBean = null;
		}
		LogUtils.log("gson解析后----applyInfoBean=" + infoBean);
		if (infoBean == null) {
			return;
		}

		// 本地没有该用户信息时,从服务器获取
		if (UserInfoCache.getInstance().getUserInfo(infoBean.getUserIdStr()) == null) {
			fetchUserInfo(infoBean.getUserIdStr());
		}

		// The timestamp is the local receive time, not a value taken from the push payload.
		SystemMessageInfoBean messageInfoBean = new SystemMessageInfoBean(infoBean.getUsername(), infoBean.getTaskId(),
				infoBean.getUserIdStr(), System.currentTimeMillis(), 1, extra_Message, extra_contentType);
		// Messages are stored under the signed-in user's id, read as an int from preferences and
		// turned into a string key.
		int currentUserId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		SystemMessageStore.getInstance().save(String.valueOf(currentUserId), JsonUtils.toJson(messageInfoBean));

		// MainActivity is notified only while its static isResumed flag is set; otherwise the
		// message is only stored.
		if (MainActivity.isResumed) {
			context.sendBroadcast(new Intent(MainActivity.messageReceivedAction));
		}
	}

	/**
	 * 根据用户id获取该用户的信息并缓存
	 * 
	 * @param userId
	 */
	private void fetchUserInfo(String userId) {
		// The user id is sent as the only form parameter. The reply reaches UserInfoCallback,
		// which caches the user under this same id.
		List<RequestParam> params = new ArrayList<>();
		params.add(new RequestParam("userIdStr", userId));
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/chat/getUserDetailById.do", params,
				new UserInfoCallback(this, userId));
	}
	
}
