/*
 * Builds a nearby-user card with a colored background, avatar, name, distance, voice icon,
 * signature, and a one-line summary of occupation group, sex and age. The constructor's index
 * selects the background, and createView caches the views. bindData fills the views and loads the
 * avatar from the local cache or the network. setListeners makes the voice icon report the row
 * position through UserInfoClickListener.
 */
package com.brariro.adapter3;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseItemHolder;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.bean.UserInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserInfoViewHolder extends BaseItemHolder<UserInfoBean> {
	private CircleImageView avatarView;
	private TextView nameView, signatureView, infoView, distanceView;
	private RelativeLayout backgroundLayout;
	private ImageView voiceView;
	private int[] backgrounds = { R.drawable.circle_blue_background, R.drawable.circle_green_background,
				R.drawable.circle_red_background, R.drawable.circle_orange_background, R.drawable.circle_purple_background };
	private int index;

	public UserInfoViewHolder(int index) {
		this.index = index;
	}
	
	@Override
	protected View createView() {
		View root = View.inflate(AndroidUtils.getAppContext(),R.layout.item_home_info_by_nearby_partner, null);
		avatarView = (CircleImageView) root.findViewById(R.id.card_avatar_view);
		nameView = (TextView) root.findViewById(R.id.card_name_view);
		signatureView = (TextView) root.findViewById(R.id.signature_view);
		infoView = (TextView) root.findViewById(R.id.info_view);
		distanceView = (TextView) root.findViewById(R.id.distance_view);
		voiceView = (ImageView) root.findViewById(R.id.voice_view);
		backgroundLayout = (RelativeLayout) root.findViewById(R.id.background_layout);
		return root;
	}
	
	@Override
	public void bindData(UserInfoBean data) {
		// This uses the same wrap as the task cards: index 12 gives 12 % 5 = 2, the red
		// background.
		int pos = index % 5;
		backgroundLayout.setBackgroundResource(backgrounds[pos]);
		nameView.setText(data.name);
		distanceView.setText(data.distance);
		// The voice icon is shown only when the voice value is non-empty, so taps on it can only
		// come from such users.
		if (TextUtils.isEmpty(data.voice)) {
			voiceView.setVisibility(View.GONE);
		} else {
			voiceView.setVisibility(View.VISIBLE);
		}
		String surfix = null;
		// The profession is expected as two parts joined by "-", and only the first part picks one
		// of four labels. Any other number of parts, such as a value with no "-" or with two of
		// them, falls back to a fifth label.
		String[] split = data.profession.split("-");
		if (split.length == 2) {
			if ("在校学生".equals(split[0])) {
				surfix = "学生党●";
			} else if ("公司白领".equals(split[0])) {
				surfix = "上班族●";
			} else if ("自营企业".equals(split[0])) {
				surfix = "创业者●";
			} else {
				surfix = "自由人●";
			}
		} else {
			surfix = "自由派●";
		}
		String content = surfix+ PresenterFactory.getSexText(data.sex)+"●"+data.age+"岁";
		SpannableString spanString = new SpannableString(content);
		// Each label is three characters plus a dot, so index 3 is always the first dot. Index 5
		// is the second dot only when the sex text is one character long. These spans shrink those
		// characters to 10 dp.
		spanString.setSpan(new AbsoluteSizeSpan(10, true), 3,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new AbsoluteSizeSpan(10, true), 5,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		infoView.setText(spanString);
		if(TextUtils.isEmpty(data.perSignature)){
			// An empty or null signature shows a fixed English greeting instead.
			signatureView.setText("Speak English and become friends!");
		}else{
			signatureView.setText(data.perSignature);
		}
		String prefix = "http://203.0.113.10:8282/naicha/resource/";
		// Unlike the search and task rows, headPicture is appended here without formatPicturePath.
		String url = prefix + data.headPicture;
		String cachedPath = ImageCacheUtils.getCachedPath(url);
		if (cachedPath == null) {
			ImageLoader.getInstance().displayImage(url, avatarView);
		} else {
			ImageLoader.getInstance().displayImage("file://" + cachedPath,avatarView);
		}
	}

	@Override
	public void setListeners(FragmentLifecycleHook callback,int position) {
		voiceView.setOnClickListener(new UserInfoClickListener(this, callback, position));
	}
}
