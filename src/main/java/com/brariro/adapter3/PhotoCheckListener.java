/*
 * Callback that tells the photo grid's owner when a photo becomes selected or deselected.
 */
package com.brariro.adapter3;

import com.brariro.bean.PhotoBean;

public interface PhotoCheckListener {
	public void onPhotoChecked(PhotoBean photo,boolean checked);
}
