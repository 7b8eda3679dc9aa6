// Stand-in for RxPermissions 0.x (com.tbruyelle.rxpermissions): answers from the platform's permission check, asking no user.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {
	private final Context context;

	private RxPermissions(Context context) {
		this.context = context;
	}

	public static RxPermissions getInstance(Context context) {
		return new RxPermissions(context);
	}

	public boolean isGranted(String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** Emits whether the permission is granted, checked when subscribed. */
	public Observable<Boolean> request(final String permission) {
		return Observable.fromCallable(() -> isGranted(permission));
	}
}
