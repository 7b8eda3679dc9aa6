/*
 * Fills an album row with a local cover image, the album name, the photo count and a check mark
 * for the selected album. createView keeps the child views in fields; bindData fills them and
 * calls showImage to load the cover.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseHolder;
import com.brariro.bean.AlbumBean;
import com.brariro.utils.AndroidUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageItemHolder extends BaseHolder<AlbumBean> {

    private TextView titleText;
    private ImageView imageView;
    private ImageView checkIcon;
    private TextView countText;

    @Override
    protected View createView() {
        View view = View.inflate(AndroidUtils.getAppContext(), R.layout.item_album, null);
        this.imageView = (ImageView)view.findViewById(R.id.iv_album_cover);
        this.checkIcon = (ImageView)view.findViewById(R.id.iv_flag);
        this.titleText = (TextView)view.findViewById(R.id.tv_album_name);
        this.countText = (TextView)view.findViewById(R.id.tv_album_count);
        return view;
    }

    @Override
    public void bindData(AlbumBean data) {
        showImage(data.getCoverPath());
        // The count goes into the hint, not the text, followed by a fixed suffix. A count of 12
        // gives the hint "12张", which shows only while the view's text is empty.
        this.countText.setHint(data.getCount() + "张");
        this.titleText.setText(data.getName());
        // Visibility is set in both branches so a recycled row drops an old check mark.
        if(data.isChecked()) {
            this.checkIcon.setVisibility(View.VISIBLE);
        } else {
            this.checkIcon.setVisibility(View.GONE);
        }

    }

    public void showImage(String path) {
        ImageLoader.getInstance().displayImage("file://"+ path,  this.imageView);
    }
}
