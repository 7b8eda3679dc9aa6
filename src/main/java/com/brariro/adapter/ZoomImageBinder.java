/*
 * Hook that ZoomImagePagerAdapter calls to fill a newly created PhotoView page with the
 * ZoomImageBean at the wrapped list index.
 */
package com.brariro.adapter;

import android.view.ViewGroup;

import com.brariro.bean.ZoomImageBean;

import uk.co.senab.photoview.PhotoView;

public interface ZoomImageBinder {

    public void bindPhoto(ViewGroup parent, int pos, PhotoView item, ZoomImageBean image);
}
