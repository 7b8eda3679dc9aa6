/*
 * Receives the position of a tapped page from the PhotoPagerAdapter tap listeners.
 */
package com.brariro.adapter;

public interface PhotoTapCallback {

	public void onItemTap(int position);
}
