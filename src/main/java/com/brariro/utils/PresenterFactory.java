package com.brariro.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.brariro.bean.UserInfoBean;
import com.brariro.database.UserInfoDao;
import com.brariro.popup.TextPopup;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Small helpers the presenters and screens share: checks, login state, text formats. */
public class PresenterFactory {
	/** The list caches the presenters' callbacks write into the preferences. */
	private static final String[] PRESENTER_CACHES = { "find_microlecture_cache", "find_partner_all_cache",
			"find_partner_boy_cache", "find_partner_girl_cache", "find_he_all_cache", "find_he_boy_cache",
			"find_he_girl_cache", "find_he_level_cache", "find_need_all_cache", "home_picture_cache",
			"article_type_cache", "find_all_article_cache" };
	private static final String[] SUB_TYPE_NAMES = { "考神在这", "经验分享", "技能分享", "美剧趣聊", "你不知道的", "闲聊" };
	private static final Pattern TASK_TIME = Pattern.compile("(\\d+)年(\\d+)月(\\d+)日.*?(\\d{2}:\\d{2})");

	/** At start without a login, the lists cached in an earlier session are dropped. */
	public static void init() {
		if (!isLogin()) {
			clearAll();
		}
	}

	/** Empties the presenters' list caches (on logout). */
	public static void clearAll() {
		for (String key : PRESENTER_CACHES) {
			ConfigPrefs.putString2(AndroidUtils.getAppContext(), key, "");
		}
	}

	public static <T> T checkNotNull(T object) {
		if (object == null) {
			throw new NullPointerException();
		}
		return object;
	}

	public static boolean isLogin() {
		return ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "already_login_flag");
	}

	/** The logged-in user's account, the phone number of the stored profile. */
	public static String getUserAccount(Context context) {
		UserInfoBean user = UserInfoDao.getInstance().queryUserInfo(String.valueOf(ConfigPrefs.getInt2(context, "userIdStr")));
		return user == null ? "" : user.phone;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Task length in minutes as shown: 90 -> "90分钟". */
	public static String formatTimeLength(int timeLength) {
		return timeLength + "分钟";
	}

	/** The number in a picked length: "2 课时" -> "2". */
	public static String extractHours(String text) {
		return text.replaceAll("\\D", "");
	}

	/** A picked time "2024年5月3日 周五 09:05" -> "2024-05-03 09:05" (the form TimeUtils compares). */
	public static String convertTaskTime(String text) {
		Matcher m = TASK_TIME.matcher(text);
		if (!m.find()) {
			return text;
		}
		return String.format(Locale.CHINA, "%s-%02d-%02d %s", m.group(1), Integer.parseInt(m.group(2)),
				Integer.parseInt(m.group(3)), m.group(4));
	}

	public static String formatTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}

	/** A time in milliseconds, or the given text when it is 0 (never set). */
	public static String formatTime(long time, String whenUnset) {
		return time == 0 ? whenUnset : formatTime(new Date(time));
	}

	/** Sex code "1" -> "男", "0" -> "女" (as the profile screen saves it). */
	public static String getSexText(String sex) {
		return "1".equals(sex) ? "男" : ("0".equals(sex) ? "女" : "");
	}

	public static String getSexText(int sex) {
		return getSexText(String.valueOf(sex));
	}

	/** The part of a picture path after "/resource/" (a bare name stays as it is). */
	public static String formatPicturePath(String path) {
		int index = path == null ? -1 : path.indexOf("/resource/");
		return index < 0 ? path : path.substring(index + "/resource/".length());
	}

	/** Emoji (surrogate halves), pictographic symbols and control characters are not allowed. */
	public static boolean isInvalidChar(char c) {
		return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)
				|| (Character.isISOControl(c) && c != '\n' && c != '\t' && c != '\r');
	}

	public static double parseBalance(String balance) {
		return Double.parseDouble(balance);
	}

	/** Article sub-type "1".."6" -> its section name. */
	public static String getSubTypeName(String subType) {
		try {
			return SUB_TYPE_NAMES[Integer.parseInt(subType) - 1];
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** Oral-English rank "3", "4", "5" -> its grade. */
	public static String formatRank(String rank) {
		return "3".equals(rank) ? "入门" : ("4".equals(rank) ? "中级" : ("5".equals(rank) ? "高级" : ""));
	}

	public static void dismiss(TextPopup popup) {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

	/** PNG bytes of the bitmap (a share thumbnail); with recycle the bitmap is freed after. */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}

	/** A unique transaction id for a share request. */
	public static String buildTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
