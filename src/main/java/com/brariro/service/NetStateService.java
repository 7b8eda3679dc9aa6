/*
 * Keeps a NetStateReceiver registered for connectivity-change broadcasts for the life of the
 * service. It registers the receiver in onCreate and unregisters it in onDestroy; onBind returns
 * null, so clients cannot bind.
 */
package com.brariro.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.brariro.receiver.NetStateReceiver;

public class NetStateService extends Service{
	private NetStateReceiver netStateReceiver;
	private IntentFilter intentFilter;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		netStateReceiver=new NetStateReceiver();
		intentFilter=new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netStateReceiver,intentFilter);
		super.onCreate();
	}
	@Override
	public void onDestroy() {
		unregisterReceiver(netStateReceiver);
		super.onDestroy();
	}
}
