/*
 * Keeps the gallery's page indicator in step with swipes; the scroll callbacks need no action.
 */
package com.brariro.popup;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    PageChangeListener(ImageGalleryPopup popup) {
        owner = popup;
    }
    final ImageGalleryPopup owner;

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the pager position back to an image index: with 4 images, 1073741821 % 4 = 1, shown
        // as "2/4". The list must be non-empty, since a size of zero makes the modulo throw
        // ArithmeticException.
        position = position % owner.images.size();
        owner.pageIndicator.setText((position + 1) + "/" + owner.images.size());
    }
}
