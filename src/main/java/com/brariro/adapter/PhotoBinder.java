/*
 * Hook that PhotoPagerAdapter calls to fill a newly created PhotoView page with the PhotoBean at
 * that position.
 */
package com.brariro.adapter;

import android.view.ViewGroup;

import com.brariro.bean.PhotoBean;

import uk.co.senab.photoview.PhotoView;

public interface PhotoBinder {

	public void bindPhoto(ViewGroup parent, int pos, PhotoView item, PhotoBean image);
}
