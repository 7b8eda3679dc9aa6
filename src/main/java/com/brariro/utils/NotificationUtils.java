/*
 * Posts one status bar notice for an incoming chat message, titled with the sender's cached name.
 * The notice opens the app's launch screen with an extra flag. On Android 8 and later it goes
 * through a channel that is created on each call.
 */
package com.brariro.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brariro.bean.MessageUserInfoBean;
import com.brariro.database.UserInfoCache;
import com.easemob.chat.EMMessage;

/** Status bar notice of a chat message that arrives while the app is in the background. */
public class NotificationUtils {
	/**
	 * A fixed id, so each new notice replaces the previous one instead of adding another.
	 */
	private static final int NOTIFY_ID = 341;
	private static final String CHANNEL_ID = "chat_message";

	/** Tapping it relaunches the app with message_flag, which opens the message tab. */
	@SuppressWarnings("deprecation")
	public static void notifyNewMessage(Context context, EMMessage message) {
		MessageUserInfoBean sender = UserInfoCache.getInstance().getUserInfo(message.getFrom());
		// Falls back to the sender's raw id when no profile is cached.
		String from = sender != null ? sender.name : message.getFrom();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.putExtra("message_flag", true);
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Creating a channel that already exists has no effect, so repeating this for every
			// message changes nothing.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(from)
				.setContentText("发来一条新消息").setContentIntent(pending).setAutoCancel(true);
		manager.notify(NOTIFY_ID, builder.build());
	}
}
