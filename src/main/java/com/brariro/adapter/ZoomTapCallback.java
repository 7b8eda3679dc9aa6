/*
 * Receives the wrapped photo index of a tapped page from the ZoomImagePagerAdapter tap listeners.
 */
package com.brariro.adapter;

public interface ZoomTapCallback {

	public void onItemTap(int position);
}
