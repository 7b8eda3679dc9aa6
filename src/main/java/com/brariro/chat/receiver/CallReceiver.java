/*
 * Handles an incoming call broadcast from the Easemob chat SDK. When logged in, it opens the video
 * or voice call screen for the caller. If the caller is not in UserInfoCache, it also fetches
 * their details in the background. UserInfoFetchTask calls back into fetchUserDetail, and its
 * UserInfoCallback stores the result in the cache.
 */
package com.brariro.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.easemob.chat.EMChat;
import com.brariro.activity.VideoCallActivity;
import com.brariro.activity.VoiceCallActivity;
import com.brariro.database.UserInfoCache;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收环信来电广播，进入视频或语音通话界面
 *
 */
public class CallReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.log("收到来电广播");
		
		EMChat instance = EMChat.getInstance();
		
		// Broadcasts that arrive while not logged in to chat are ignored.
		if (instance.isLoggedIn()) {			
			// 拨打方username
			String from = intent.getStringExtra("from");
			// 本地没有对方的用户信息时从服务器获取
			if (UserInfoCache.getInstance().getUserInfo(from) == null) {
				// The fetch runs on its own thread, and the call screen opens without waiting for
				// it.
				new Thread(new UserInfoFetchTask(this, from)).start();
			}
			String type = intent.getStringExtra("type");
			// Only the type "video" opens the video screen. Any other value, including a missing
			// one, opens the voice screen.
			if(("video").equals(type)){ //视频
				Bundle bundle = new Bundle();
				bundle.putString("userIdStr", from);
				bundle.putBoolean("isComingCall", true);
				IntentUtils.startActivity(AndroidUtils.getCurrentActivity(), VideoCallActivity.class, bundle);
				LogUtils.log("收到来电进入视屏通话");
			}else{//音频
				Bundle bundle = new Bundle();
				bundle.putString("userIdStr", from);
				bundle.putBoolean("isComingCall", true);
				IntentUtils.startActivity(AndroidUtils.getCurrentActivity(), VoiceCallActivity.class, bundle);
				LogUtils.log("收到来电进入语音通话");
			}
		}
	}

	/**
	 * Package-private so UserInfoFetchTask can call it. It posts the user id as userIdStr and
	 * leaves caching to UserInfoCallback.
	 */
	final void fetchUserDetail(String userId) {
		List<RequestParam> param = new ArrayList<RequestParam>();
		param.add(new RequestParam("userIdStr", userId));
		
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/chat/getUserDetailById.do", param, new UserInfoCallback(this, userId));
	}

}
