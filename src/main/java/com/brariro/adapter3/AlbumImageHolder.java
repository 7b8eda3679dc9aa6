/*
 * Shows one album photo in a list row. The bound string is either one of four names of bundled
 * default pictures or an image address. A known name sets that drawable as the background
 * directly. Anything else goes to the shared ImageLoader, which reads a local cached file when
 * ImageCacheUtils has one and the original address otherwise.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.ImageView;

import com.brariro.R;
import com.brariro.base.BaseItemHolder;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageCacheUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AlbumImageHolder extends BaseItemHolder<String> {
    @ViewInject(R.id.iv_album)
    private ImageView albumImage;

    @Override
    protected View createView() {
        View view = View.inflate(AndroidUtils.getAppContext(), R.layout.item_user_photo, null);
        // Fills the @ViewInject field albumImage from the inflated layout, so bindData can only
        // work after createView has run.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void bindData(String info) {
        // Default names are matched by exact string, so a name that does not match exactly falls
        // through to the image-loading branch.
        if ("ic_default_album_one_tiger".equals(info)) {
            albumImage.setBackgroundResource(R.drawable.ic_default_album_one_tiger);
        } else if ("ic_default_album_two_panda".equals(info)) {
            albumImage.setBackgroundResource(R.drawable.ic_default_album_two_panda);
        } else if ("ic_default_album_three_penguin".equals(info)) {
            albumImage.setBackgroundResource(R.drawable.ic_default_album_three_penguin);
        } else if ("ic_default_album_four_elephant".equals(info)) {
            albumImage.setBackgroundResource(R.drawable.ic_default_album_four_elephant);
        } else {
            String isCached = ImageCacheUtils.getCachedPath(info);
            if (isCached == null) {
                ImageLoader.getInstance().displayImage(info, albumImage);
            } else {
                ImageLoader.getInstance().displayImage("file://" + isCached, albumImage);
            }
        }
    }
}
