/*
 * Closes the gallery with its slide-out animation on a tap on any image; the tapped position is
 * ignored.
 */
package com.brariro.popup;

class ItemClickListener implements com.brariro.adapter.ZoomTapCallback {
    ItemClickListener(ImageGalleryPopup popup) {
        owner = popup;
    }

    final ImageGalleryPopup owner;

    @Override
    public void onItemTap(int pos) {
        owner.dismissWithAnimation();
    }
}
