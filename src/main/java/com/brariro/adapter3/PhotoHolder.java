/*
 * Fills a photo grid tile with an add tile, a delete tile, or a real photo with an optional delete
 * badge. The original path also acts as a marker: "add" and "delete" select fixed drawables, and
 * any other value is a picture path, remote when networkFlag is set and a local file otherwise.
 * findViews looks up the two image views, bindData casts to PhotoBean, and setListeners connects
 * the delete badge to PhotoClickListener.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.ImageView;

import com.brariro.R;
import com.brariro.base.BaseViewHolder;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.base.OnItemClickListener;
import com.brariro.bean.PhotoBean;
import com.brariro.utils.ImageCacheUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class PhotoHolder extends BaseViewHolder {
    private ImageView deleteIcon;
    private ImageView imageView;

    public PhotoHolder(View view, OnItemClickListener listener) {
        super(view, listener);
    }

    /**
     * Call after findViews, because the listener goes on the deleteIcon field that findViews sets.
     */
    protected void setListeners(FragmentLifecycleHook callback, int position) {
        this.deleteIcon.setOnClickListener(new PhotoClickListener(this, callback, position));
    }

    protected void bindPhoto(PhotoBean data) {
        // Both marker tiles hide the delete badge, so a recycled tile never shows it over a fixed
        // drawable.
        if("add".equals(data.getOriginalPath())) {
            this.imageView.setImageResource(R.drawable.ic_photo_add);
            this.deleteIcon.setVisibility(View.GONE);
        } else if("delete".equals(data.getOriginalPath())) {
            this.imageView.setImageResource(R.drawable.ic_photo_delete);
            this.deleteIcon.setVisibility(View.GONE);
        } else {
            if(data.isDeleteFlag()) {
                this.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                this.deleteIcon.setVisibility(View.GONE);
            }

            if(data.isNetworkFlag()) {
                ImageSize imageSize = new ImageSize(200, 200);
                String picUrl = "http://203.0.113.10:8282/app/resource/" + data.getOriginalPath();
                String imageCachePath = ImageCacheUtils.getCachedPath(picUrl);
                if (imageCachePath == null) {
                    ImageLoader.getInstance().displayImage(picUrl, this.imageView, imageSize);
                } else {
                    ImageLoader.getInstance().displayImage("file://" + imageCachePath, this.imageView, imageSize);
                }
            } else {
                ImageSize targetSize = new ImageSize(200, 200);
                ImageLoader.getInstance().displayImage("file://" + data.getOriginalPath(), this.imageView, targetSize);
            }
        }

    }

    protected void bindData(Object data) {
        this.bindPhoto((PhotoBean)data);
    }

    protected void findViews() {
        this.imageView = (ImageView)this.itemView.findViewById(R.id.iv_photo);
        this.deleteIcon = (ImageView)this.itemView.findViewById(R.id.iv_delete);
    }
}
