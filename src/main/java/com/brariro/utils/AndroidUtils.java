/*
 * Static holder filled by init: the Application, a Handler on the main looper, and the activity
 * tracked through lifecycle callbacks. The other methods read these fields. Before init,
 * getAppContext and getCurrentActivity return null, and the methods that use the resources or the
 * handler throw NullPointerException.
 */
package com.brariro.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

/** App-wide context, main-thread handler, current activity and screen helpers. */
public class AndroidUtils {
	private static Application application;
	private static Handler mainHandler;
	private static Activity currentActivity;

	/** Called once from the Application's onCreate. */
	public static void init(Application app) {
		application = app;
		mainHandler = new Handler(Looper.getMainLooper());
		// Registering here is what keeps currentActivity up to date; without it,
		// getCurrentActivity stays null.
		app.registerActivityLifecycleCallbacks(new ActivityTracker());
	}

	public static Context getAppContext() {
		return application;
	}

	public static Resources getResources2() {
		return application.getResources();
	}

	@SuppressWarnings("deprecation")
	public static int getColor2(int resId) {
		return getResources2().getColor(resId);
	}

	public static int dipToPx(float dip) {
		// Adding 0.5 before the int cast rounds half up for positive values: 3 dip at density 1.5
		// is 4.5, plus 0.5 gives 5.0, cast to 5.
		return (int) (dip * getResources2().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPxRounded(int dip) {
		// Math.round rounds to the nearest integer, so 3 dip at density 1.5 (4.5) also gives 5.
		return Math.round(dip * getResources2().getDisplayMetrics().density);
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// A fresh DisplayMetrics is filled from the default display of the activity's window
		// manager on each call.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/** The activity last created or resumed, or null once it is destroyed. */
	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static void runOnMainThreadDelayed(Runnable runnable, int delayMillis) {
		mainHandler.postDelayed(runnable, delayMillis);
	}

	public static void cancelOnMainThread(Runnable runnable) {
		mainHandler.removeCallbacks(runnable);
	}

	private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			currentActivity = activity;
		}

		@Override
		public void onActivityResumed(Activity activity) {
			currentActivity = activity;
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// Clears the field only if the destroyed activity is still the tracked one, so an
			// activity created or resumed in the meantime stays current.
			if (currentActivity == activity) {
				currentActivity = null;
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	}
}
