/*
 * Fills a blacklist row with avatar, name and an optional delete icon, or with a placeholder tile.
 * A headPicture of "delete" marks the placeholder entry, and any other value is handled as a real
 * user. setListeners wires the delete icon to BlacklistClickListener and must come after
 * createView, because it uses the icon field.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseItemHolder;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.bean.BlacklistInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.PresenterFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BlacklistHolder extends BaseItemHolder<BlacklistInfoBean> {
    private ImageView avatar;
    private ImageView deleteIcon;
    private TextView nameText;

    protected View createView() {
        this.rootView = View.inflate(AndroidUtils.getAppContext(),  R.layout.item_blacklist, null);
        this.avatar = (ImageView)this.rootView.findViewById(R.id.iv_blacklist_avatar);
        this.nameText = (TextView)this.rootView.findViewById(R.id.tv_name);
        this.deleteIcon = (ImageView)this.rootView.findViewById(R.id.iv_delete);
        return this.rootView;
    }

    public void bindData(BlacklistInfoBean data) {
        // Placeholder entry: the delete drawable replaces the avatar, the name is blanked and the
        // delete icon is hidden, so a recycled row does not keep an earlier user's name or icon.
        if("delete".equals(data.getHeadPicture())) {
            this.avatar.setImageResource(R.drawable.ic_photo_delete);
            this.nameText.setText("");
            this.deleteIcon.setVisibility(View.GONE);
        } else {
            String picUrl = "http://203.0.113.10:8282/app/resource/" + PresenterFactory.formatPicturePath(data.headPicture);
            String pathCache = ImageCacheUtils.getCachedPath(picUrl);
            if (pathCache == null) {
                ImageLoader.getInstance().displayImage(picUrl,  this.avatar);
            } else {
                ImageLoader.getInstance().displayImage("file://" + pathCache,  this.avatar);
            }

            this.nameText.setText(data.getName());
            // Each user's deleteFlag sets visibility in both directions, so a recycled row does
            // not carry over the previous state.
            if(data.isDeleteFlag()) {
                this.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                this.deleteIcon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The listener captures the position at call time, so the callback reports whichever position
     * was passed most recently.
     */
    public void setListeners(FragmentLifecycleHook callback, int position) {
        this.deleteIcon.setOnClickListener(new BlacklistClickListener(this, callback, position));
    }
}
