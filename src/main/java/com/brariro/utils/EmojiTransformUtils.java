/*
 * Turns bracketed text codes in chat text into inline emoji images. A static block pairs each code
 * constant with a drawable by compiling the code into a literal regex key in the emoticons map.
 * containsKey reports whether any code occurs, and getEmojiText wraps text in a new Spannable and
 * runs addEmojis, which covers every match with a fixed-size ImageSpan. The map is a HashMap, so
 * codes are visited in no defined order.
 */
package com.brariro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.brariro.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 1.传入字符串
 * 2.判断是否包含emoji表情
 * 3.如果包含,替换
 * 4.显示
 *
 */
public class EmojiTransformUtils {

	/**
	 * getEmojiText uses this shared factory to build a new Spannable from its input, which
	 * addEmojis then changes in place.
	 */
	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	/**
	 * Keys are literal patterns of the code strings; values are drawable resource ids. The map is
	 * filled once in the static block and not changed by this class afterwards.
	 */
	private static final Map<Pattern, Integer> emoticons = new HashMap<>();

	/**
	 * The codes contain regex metacharacters such as brackets, parentheses, $ and |, which is why
	 * addPattern quotes them. A new code takes effect only when it is also registered in the
	 * static block.
	 */
	public static final String ic_000 = "[)8]";
	public static final String ic_001 = "[):]";
	public static final String ic_002 = "[:D]";
	public static final String ic_003 = "[;)]";
	public static final String ic_004 = "[:-o]";
	public static final String ic_005 = "[:p]";
	public static final String ic_006 = "[(H)]";
	public static final String ic_007 = "[:@]";
	public static final String ic_008 = "[:s]";
	public static final String ic_009 = "[:$]";
	public static final String ic_010 = "[:(]";
	public static final String ic_011 = "[:'(]";
	public static final String ic_012 = "[:|]";
	public static final String ic_013 = "[(a)]";
	public static final String ic_014 = "[8o|]";
	public static final String ic_015 = "[8-|]";
	public static final String ic_016 = "[+o(]";
	public static final String ic_017 = "[<o)]";
	public static final String ic_018 = "[|-)]";
	public static final String ic_019 = "[*-)]";
	public static final String ic_020 = "[:-#]";
	public static final String ic_021 = "[:-*]";
	public static final String ic_022 = "[^o)]";
	public static final String ic_023 = "[8-)]";
	public static final String ic_024 = "[(|)]";
	public static final String ic_025 = "[(u)]";
	public static final String ic_026 = "[(S)]";
	public static final String ic_027 = "[(*)]";
	public static final String ic_028 = "[(#)]";
	public static final String ic_029 = "[(R)]";
	public static final String ic_030 = "[({)]";
	public static final String ic_031 = "[(})]";
	public static final String ic_032 = "[(k)]";
	public static final String ic_033 = "[(F)]";
	public static final String ic_034 = "[(W)]";
	public static final String ic_035 = "[(D)]";
	public static final String ic_036 = "[($a)]";
	public static final String ic_037 = "[($b)]";
	public static final String ic_038 = "[($c)]";
	public static final String ic_039 = "[($d)]";
	public static final String ic_040 = "[($e)]";
	public static final String ic_041 = "[($f)]";
	public static final String ic_042 = "[($g)]";
	public static final String ic_043 = "[($h)]";
	public static final String ic_044 = "[($i)]";
	public static final String ic_045 = "[($j)]";
	public static final String ic_046 = "[($k)]";
	public static final String ic_047 = "[($l)]";
	public static final String ic_048 = "[($m)]";
	public static final String ic_049 = "[($n)]";
	public static final String ic_050 = "[($o)]";
	public static final String ic_051 = "[($p)]";
	public static final String ic_052 = "[($q)]";
	public static final String ic_053 = "[($r)]";
	public static final String ic_054 = "[($s)]";
	public static final String ic_055 = "[($t)]";
	public static final String ic_056 = "[($u)]";
	public static final String ic_057 = "[($v)]";
	public static final String ic_058 = "[($w)]";
	public static final String ic_059 = "[($x)]";
	public static final String ic_060 = "[($y)]";
	public static final String ic_061 = "[($z)]";
	public static final String ic_062 = "[(@a)]";
	public static final String ic_063 = "[(@b)]";
	public static final String ic_064 = "[(@c)]";
	public static final String ic_065 = "[(@d)]";
	public static final String ic_066 = "[(@e)]";
	public static final String ic_067 = "[(@f)]";
	public static final String ic_068 = "[(@g)]";
	public static final String ic_069 = "[(@h)]";
	public static final String ic_070 = "[(@i)]";
	public static final String ic_071 = "[(@j)]";
	public static final String ic_072 = "[(@k)]";
	public static final String ic_073 = "[(@l)]";
	public static final String ic_074 = "[(@m)]";
	public static final String ic_075 = "[(@n)]";
	public static final String ic_076 = "[(@o)]";
	public static final String ic_077 = "[(@p)]";
	public static final String ic_078 = "[(@q)]";
	public static final String ic_079 = "[(@r)]";

	//获取表情size
	private static int emojiSize = 0;

	static {
		addPattern(emoticons, EmojiTransformUtils.ic_000, R.drawable.emoji_000);
		addPattern(emoticons, EmojiTransformUtils.ic_001, R.drawable.emoji_001);
		addPattern(emoticons, EmojiTransformUtils.ic_002, R.drawable.emoji_002);
		addPattern(emoticons, EmojiTransformUtils.ic_003, R.drawable.emoji_003);
		addPattern(emoticons, EmojiTransformUtils.ic_004, R.drawable.emoji_004);
		addPattern(emoticons, EmojiTransformUtils.ic_005, R.drawable.emoji_005);
		addPattern(emoticons, EmojiTransformUtils.ic_006, R.drawable.emoji_006);
		addPattern(emoticons, EmojiTransformUtils.ic_007, R.drawable.emoji_007);
		addPattern(emoticons, EmojiTransformUtils.ic_008, R.drawable.emoji_008);
		addPattern(emoticons, EmojiTransformUtils.ic_009, R.drawable.emoji_009);
		addPattern(emoticons, EmojiTransformUtils.ic_010, R.drawable.emoji_010);
		addPattern(emoticons, EmojiTransformUtils.ic_011, R.drawable.emoji_011);
		addPattern(emoticons, EmojiTransformUtils.ic_012, R.drawable.emoji_012);
		addPattern(emoticons, EmojiTransformUtils.ic_013, R.drawable.emoji_013);
		addPattern(emoticons, EmojiTransformUtils.ic_014, R.drawable.emoji_014);
		addPattern(emoticons, EmojiTransformUtils.ic_015, R.drawable.emoji_015);
		addPattern(emoticons, EmojiTransformUtils.ic_016, R.drawable.emoji_016);
		addPattern(emoticons, EmojiTransformUtils.ic_017, R.drawable.emoji_017);
		addPattern(emoticons, EmojiTransformUtils.ic_018, R.drawable.emoji_018);
		addPattern(emoticons, EmojiTransformUtils.ic_019, R.drawable.emoji_019);
		addPattern(emoticons, EmojiTransformUtils.ic_020, R.drawable.emoji_020);
		addPattern(emoticons, EmojiTransformUtils.ic_021, R.drawable.emoji_021);
		addPattern(emoticons, EmojiTransformUtils.ic_022, R.drawable.emoji_022);
		addPattern(emoticons, EmojiTransformUtils.ic_023, R.drawable.emoji_023);
		addPattern(emoticons, EmojiTransformUtils.ic_024, R.drawable.emoji_024);
		addPattern(emoticons, EmojiTransformUtils.ic_025, R.drawable.emoji_025);
		addPattern(emoticons, EmojiTransformUtils.ic_026, R.drawable.emoji_026);
		addPattern(emoticons, EmojiTransformUtils.ic_027, R.drawable.emoji_027);
		addPattern(emoticons, EmojiTransformUtils.ic_028, R.drawable.emoji_028);
		addPattern(emoticons, EmojiTransformUtils.ic_029, R.drawable.emoji_029);
		addPattern(emoticons, EmojiTransformUtils.ic_030, R.drawable.emoji_030);
		addPattern(emoticons, EmojiTransformUtils.ic_031, R.drawable.emoji_031);
		addPattern(emoticons, EmojiTransformUtils.ic_032, R.drawable.emoji_032);
		addPattern(emoticons, EmojiTransformUtils.ic_033, R.drawable.emoji_033);
		addPattern(emoticons, EmojiTransformUtils.ic_034, R.drawable.emoji_034);
		addPattern(emoticons, EmojiTransformUtils.ic_035, R.drawable.emoji_035);
		addPattern(emoticons, EmojiTransformUtils.ic_036, R.drawable.emoji_036);
		addPattern(emoticons, EmojiTransformUtils.ic_037, R.drawable.emoji_037);
		addPattern(emoticons, EmojiTransformUtils.ic_038, R.drawable.emoji_038);
		addPattern(emoticons, EmojiTransformUtils.ic_039, R.drawable.emoji_039);
		addPattern(emoticons, EmojiTransformUtils.ic_040, R.drawable.emoji_040);
		addPattern(emoticons, EmojiTransformUtils.ic_041, R.drawable.emoji_041);
		addPattern(emoticons, EmojiTransformUtils.ic_042, R.drawable.emoji_042);
		addPattern(emoticons, EmojiTransformUtils.ic_043, R.drawable.emoji_043);
		addPattern(emoticons, EmojiTransformUtils.ic_044, R.drawable.emoji_044);
		addPattern(emoticons, EmojiTransformUtils.ic_045, R.drawable.emoji_045);
		addPattern(emoticons, EmojiTransformUtils.ic_046, R.drawable.emoji_046);
		addPattern(emoticons, EmojiTransformUtils.ic_047, R.drawable.emoji_047);
		addPattern(emoticons, EmojiTransformUtils.ic_048, R.drawable.emoji_048);
		addPattern(emoticons, EmojiTransformUtils.ic_049, R.drawable.emoji_049);
		addPattern(emoticons, EmojiTransformUtils.ic_050, R.drawable.emoji_050);
		addPattern(emoticons, EmojiTransformUtils.ic_051, R.drawable.emoji_051);
		addPattern(emoticons, EmojiTransformUtils.ic_052, R.drawable.emoji_052);
		addPattern(emoticons, EmojiTransformUtils.ic_053, R.drawable.emoji_053);
		addPattern(emoticons, EmojiTransformUtils.ic_054, R.drawable.emoji_054);
		addPattern(emoticons, EmojiTransformUtils.ic_055, R.drawable.emoji_055);
		addPattern(emoticons, EmojiTransformUtils.ic_056, R.drawable.emoji_056);
		addPattern(emoticons, EmojiTransformUtils.ic_057, R.drawable.emoji_057);
		addPattern(emoticons, EmojiTransformUtils.ic_058, R.drawable.emoji_058);
		addPattern(emoticons, EmojiTransformUtils.ic_059, R.drawable.emoji_059);
		addPattern(emoticons, EmojiTransformUtils.ic_060, R.drawable.emoji_060);
		addPattern(emoticons, EmojiTransformUtils.ic_061, R.drawable.emoji_061);
		addPattern(emoticons, EmojiTransformUtils.ic_062, R.drawable.emoji_062);
		addPattern(emoticons, EmojiTransformUtils.ic_063, R.drawable.emoji_063);
		addPattern(emoticons, EmojiTransformUtils.ic_064, R.drawable.emoji_064);
		addPattern(emoticons, EmojiTransformUtils.ic_065, R.drawable.emoji_065);
		addPattern(emoticons, EmojiTransformUtils.ic_066, R.drawable.emoji_066);
		addPattern(emoticons, EmojiTransformUtils.ic_067, R.drawable.emoji_067);
		addPattern(emoticons, EmojiTransformUtils.ic_068, R.drawable.emoji_068);
		addPattern(emoticons, EmojiTransformUtils.ic_069, R.drawable.emoji_069);
		addPattern(emoticons, EmojiTransformUtils.ic_070, R.drawable.emoji_070);
		addPattern(emoticons, EmojiTransformUtils.ic_071, R.drawable.emoji_071);
		addPattern(emoticons, EmojiTransformUtils.ic_072, R.drawable.emoji_072);
		addPattern(emoticons, EmojiTransformUtils.ic_073, R.drawable.emoji_073);
		addPattern(emoticons, EmojiTransformUtils.ic_074, R.drawable.emoji_074);
		addPattern(emoticons, EmojiTransformUtils.ic_075, R.drawable.emoji_075);
		addPattern(emoticons, EmojiTransformUtils.ic_076, R.drawable.emoji_076);
		addPattern(emoticons, EmojiTransformUtils.ic_077, R.drawable.emoji_077);
		addPattern(emoticons, EmojiTransformUtils.ic_078, R.drawable.emoji_078);
		addPattern(emoticons, EmojiTransformUtils.ic_079, R.drawable.emoji_079);

		// This must run after all the registrations above; moved earlier, it would count fewer
		// codes. Pattern objects compare by identity, so every addPattern call adds its own entry,
		// and the 80 registrations here give 80.
		emojiSize = emoticons.size();
	}

	/**
	 * Returns the count computed once in the static block, not a live size of the map.
	 */
	public static int getEmojiSize() {
		return EmojiTransformUtils.emojiSize;
	}

	private static void addPattern(Map<Pattern, Integer> map, String smile,
			int resource) {
		// Pattern.quote makes the code match only as literal text; without it, "[:D]" would be a
		// character class matching a single ':' or 'D'.
		map.put(Pattern.compile(Pattern.quote(smile)), resource);
	}

	/**
	 * 判断是否包含emoji表情
	 * 
	 * @return 是否包含表情标记
	 */
	public static boolean containsKey(String string) {
		// The search stops at the first code found; text with no code costs one regex search per
		// registered code, 80 in all.
		Matcher matcher;
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			matcher = entry.getKey().matcher(string);
			if (matcher.find()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * For each code, finds every occurrence in the spannable and covers it with an ImageSpan.
	 * Returns true if at least one span was set, including replacement spans on text that was
	 * already processed.
	 */
	public static boolean addEmojis(Context context, Spannable spannable) {
		Matcher matcher;
		boolean hasChanges = false;
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				boolean set = true;
				// ImageSpans lying wholly inside the match are removed, so a second run over the
				// same text replaces each image instead of stacking another. Example: the match
				// covers positions 5 to 9 and an earlier span covers 5 to 9; that span is removed
				// and a new one is set. If any ImageSpan starts before the match or ends after it,
				// set becomes false and this match keeps the existing span.
				for (ImageSpan span : spannable.getSpans(matcher.start(),
						matcher.end(), ImageSpan.class))
					if (spannable.getSpanStart(span) >= matcher.start()
							&& spannable.getSpanEnd(span) <= matcher.end())
						spannable.removeSpan(span);
					else {
						set = false;
						break;
					}
				if (set) {
					hasChanges = true;

					// The drawable is decoded again for each match, so each ImageSpan gets its own
					// bitmap and BitmapDrawable.
					Bitmap bm = BitmapFactory.decodeResource(AndroidUtils.getResources2(), entry.getValue());
					BitmapDrawable bd = new BitmapDrawable(AndroidUtils.getResources2(), bm);
					// ImageSpan measures and draws the drawable by its bounds, so without
					// setBounds the image would take no space. Every emoji is forced to a 20dp
					// square whatever the image's own size.
					bd.setBounds(0, 0, AndroidUtils.dipToPx(20.0F), AndroidUtils.dipToPx(20.0F));
					// The span is set with SPAN_EXCLUSIVE_EXCLUSIVE, so text typed right before or
					// after a code is not drawn as part of its image.
					ImageSpan span = new ImageSpan(bd);
					// 根据matcher前后位置添加输出的emotion
					spannable.setSpan(span,
							matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		return hasChanges;
	}

	/**
	 * 根据文本获取Spannable对象，可直接交给TextView进行显示
	 * 
	 * @param context
	 * @param text
	 * @return
	 */
	public static Spannable getEmojiText(Context context, CharSequence text) {
		// The new Spannable is returned even when no code was found, so callers always get
		// something to display; the boolean from addEmojis is ignored.
		Spannable spannable = spannableFactory.newSpannable(text);
		addEmojis(context, spannable);
		return spannable;
	}

}
