package com.brariro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.List;

/** Starts screens (with a bundle or string pairs as extras) and the camera. */
public class IntentUtils {
	/** Where the camera writes its photo; read back in onActivityResult for request 10001. */
	public static File cameraFile;

	public static void startActivity(Context context, Class<?> clazz) {
		startActivity(context, clazz, (Bundle) null);
	}

	public static void startActivity(Context context, Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(context, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		start(context, intent);
	}

	public static void startActivityWithParams(Context context, Class<?> clazz, BasicNameValuePair pair) {
		Intent intent = new Intent(context, clazz);
		intent.putExtra(pair.getName(), pair.getValue());
		start(context, intent);
	}

	public static void startActivityWithParams(Context context, Class<?> clazz, List<BasicNameValuePair> pairs) {
		Intent intent = new Intent(context, clazz);
		for (BasicNameValuePair pair : pairs) {
			intent.putExtra(pair.getName(), pair.getValue());
		}
		start(context, intent);
	}

	/** Opens the camera with request code 10001, writing to a new file in the storage folder. */
	public static void takePhoto(Activity activity) {
		File dir = new File(StorageUtils.getStoragePath() + "files");
		dir.mkdirs();
		cameraFile = new File(dir, "takePhoto_" + System.currentTimeMillis() + ".png");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		activity.startActivityForResult(intent, 10001);
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
