/*
 * Turns each received push broadcast into a status-bar notification. onReceive passes the intent's
 * alert text to showNotification. That method builds a notification titled with the app's label,
 * using the app icon and the default notification sound, which opens the app's launch activity
 * when tapped.
 */
package com.brariro.chat.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.brariro.utils.LogUtils;

public class MessagePushBroadCast extends BroadcastReceiver{
	/**
	 * One fixed id for every notification, also used as the PendingIntent request code.
	 */
	protected static int notificationId=311+30;
    protected static int pendingRequestCode=311+54;
    /**
     * Fetched lazily on the first notification and reused afterwards.
     */
    protected NotificationManager notificationManager = null;
    /**
     * 构建一个通知并向系统发送通知以便在状态栏显示
     * @param context
     * @param content
     * @param defaultSound  当前未使用，通知始终带声音提示
     */
	@SuppressWarnings("deprecation")
	public  void showNotification(Context context, String content,boolean defaultSound){
    	if(notificationManager == null){
    		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	}
        try {  
            // 应用程序名称  
            String title =(String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
            String packageName = context.getApplicationInfo().packageName;
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context)
					.setSmallIcon(context.getApplicationInfo().icon)// 设置顶部状态栏的小图标
					.setSound(sound)// 设置提示音
					.setWhen(System.currentTimeMillis()).setAutoCancel(true);
            Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);  
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
            // request code instead of creating another.
            PendingIntent pi = PendingIntent.getActivity(context, notificationId, i, PendingIntent.FLAG_UPDATE_CURRENT);  
            builder.setContentTitle(title);  
            builder.setTicker(content);  
            builder.setContentText(content);  
            builder.setContentIntent(pi);  
           
            Notification notification = builder.build();  
            // Posting under the same id replaces a notification from an earlier push that is still
            // shown.
            notificationManager.notify(notificationId, notification);  
        } catch (Exception e) {  
            // Any failure while building or posting is printed and dropped, so onReceive does not
            // throw.
            e.printStackTrace();  
        } 
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.log("收到消息推送");
		// A missing alert extra gives a null content text.
		showNotification(context,intent.getStringExtra("alert"),true);
		
	}
	
}
