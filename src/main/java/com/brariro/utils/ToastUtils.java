/*
 * Shows a short toast at the default place, a short toast in the screen centre, or a long toast;
 * each method swaps a null text for an empty string before calling Toast.makeText.
 */
package com.brariro.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Short and long toasts; a null text shows an empty toast. */
public class ToastUtils {
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show();
	}

	public static void showToastCentered(Context context, String text) {
		Toast toast = Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT);
		// CENTER with zero x and y offsets puts the toast in the middle of the screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_LONG).show();
	}
}
