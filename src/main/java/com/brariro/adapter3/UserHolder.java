/*
 * Fills a home screen user card: coloured header, avatar, name, distance, profession-and-rank
 * line, voice icon and signature. The constructor fixes the row position, which selects one of
 * five header backgrounds on every bind. bindData builds a short label from the profession string,
 * joins it with the formatted rank, and shrinks the bullet between them. setListeners connects the
 * voice icon to VoiceClickListener using its own position argument, not the constructor's.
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

public class UserHolder extends BaseItemHolder<UserInfoBean> {
    /**
     * Five background drawables cycled by position; the modulus in bindData must match this
     * length.
     */
    private int[] levelBackgrounds;
    private CircleImageView avatar;
    private RelativeLayout container;
    /**
     * Set once at construction and used only to choose the header background.
     */
    private int position;
    private TextView distanceText;
    private TextView nameText;
    private TextView professionText;
    private TextView signatureText;
    private ImageView voiceIcon;

    public UserHolder(int position) {
        this.levelBackgrounds = new int[]{R.drawable.circle_blue_background, R.drawable.circle_green_background, R.drawable.circle_red_background, R.drawable.circle_orange_background, R.drawable.circle_purple_background};
        this.position = position;
    }

    protected View createView() {
        View view = View.inflate(AndroidUtils.getAppContext(), R.layout.item_home_info_by_speaking_max, null);
        this.avatar = (CircleImageView)view.findViewById(R.id.civ_user_avatar);
        this.nameText = (TextView)view.findViewById(R.id.tv_user_name);
        this.distanceText = (TextView)view.findViewById(R.id.tv_distance);
        this.voiceIcon = (ImageView)view.findViewById(R.id.iv_voice);
        this.container = (RelativeLayout)view.findViewById(R.id.rl_head);
        this.professionText = (TextView)view.findViewById(R.id.tv_profession);
        this.signatureText = (TextView)view.findViewById(R.id.tv_signature);
        return view;
    }

    public void bindData(UserInfoBean data) {
        // Cycles through the five backgrounds: position 7 gives index 2, the third drawable. A
        // negative position would give a negative index and throw.
        int index = this.position % 5;
        this.container.setBackgroundResource(this.levelBackgrounds[index]);
        this.nameText.setText(data.name);
        this.distanceText.setText(data.distance);
        // profession must not be null. It is split on "-", and only a value with exactly two
        // parts, such as "a-b", gets a category label. split drops trailing empty parts, so "a-"
        // gives one part and falls to the default label.
        String[] parts = data.profession.split("-");
        String label;
        if(parts.length == 2) {
            // The first part selects one of three fixed labels, and a fourth label covers any
            // other first part.
            if("在校学生".equals(parts[0])) {
                label = "学生党●";
            } else if("公司白领".equals(parts[0])) {
                label = "上班族●";
            } else if("自营企业".equals(parts[0])) {
                label = "创业者●";
            } else {
                label = "自由人●";
            }
        } else {
            label = "自由派●";
        }

        // Every label is four characters ending in the bullet, so indices 3 to 4 always cover it;
        // a label of another length would move the shrunk span.
        SpannableString text = new SpannableString(label + PresenterFactory.formatRank(data.rank));
        // shrink the bullet between the profession label and the rank
        text.setSpan(new AbsoluteSizeSpan(10, true), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.professionText.setText(text);
        // The voice icon shows only when the user has a voice value; an empty or null voice hides
        // it.
        if(TextUtils.isEmpty(data.voice)) {
            this.voiceIcon.setVisibility(View.GONE);
        } else {
            this.voiceIcon.setVisibility(View.VISIBLE);
        }

        // An empty or null signature falls back to a fixed English greeting.
        if (TextUtils.isEmpty(data.perSignature)) {
            this.signatureText.setText("Speak English and become friends!");

        } else
            this.signatureText.setText(data.perSignature);

        String headPpicUrl = "http://203.0.113.10:8282/app/resource/" + data.headPicture;
        String pathCache = ImageCacheUtils.getCachedPath(headPpicUrl);
        if (pathCache == null) {
            ImageLoader.getInstance().displayImage(headPpicUrl,  this.avatar);
        } else {
            ImageLoader.getInstance().displayImage("file://" + pathCache,  this.avatar);
        }
    }

    /**
     * The position given here is captured by the listener and can differ from the one given to the
     * constructor.
     */
    public void setListeners(FragmentLifecycleHook callback, int position) {
        this.voiceIcon.setOnClickListener(new VoiceClickListener(this, callback, position));
    }
}
