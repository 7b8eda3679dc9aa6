/*
 * Endless ViewPager adapter for ZoomImageBean photos. Each requested page is mapped back into the
 * list by remainder, and each page gets a new PhotoView whose tap listeners report the wrapped
 * index to tapCallback. The binder loads the image into that view. Because getItemPosition answers
 * POSITION_NONE, setPhotos rebuilds the pages.
 */
package com.brariro.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brariro.bean.ZoomImageBean;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ZoomImagePagerAdapter extends PagerAdapter {

    private ArrayList<ZoomImageBean> photos;

    /**
     * Package-private so the zoom tap listeners can read it when a tap happens.
     */
    ZoomTapCallback tapCallback;

    private ZoomImageBinder binder;

    public ZoomImagePagerAdapter(final ZoomTapCallback callback, ZoomImageBinder binder) {
        tapCallback = callback;
        this.binder = binder;
    }

    public void setPhotos(ArrayList<ZoomImageBean> items) {
        photos = items;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // Endless paging: positions wrap around the photo list
    @Override
    public int getCount() {
        // A null or empty list yields no pages, which also keeps the remainder in instantiateItem
        // from dividing by zero.
        return photos == null || photos.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        // With 3 photos, page 7 maps to 7 % 3 = 1. The listeners and the binder all receive this
        // wrapped index, not the pager position.
        pos = pos % photos.size();
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(new ZoomPhotoTapListener(this, pos));
        photoView.setOnViewTapListener(new ZoomViewTapListener(this, pos));
        if (binder != null) {
            binder.bindPhoto(container, pos, photoView, photos.get(pos));
        }
        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
