/*
 * Posted by showPage through viewPager.post, so ViewAnimUtils' scale-in plays on the gallery's
 * pager once the UI thread reaches it.
 */
package com.brariro.popup;

import com.brariro.utils.ViewAnimUtils;

class ScrollToPageRunnable implements Runnable
{
    ScrollToPageRunnable(ImageGalleryPopup popup)
    {
        owner = popup;
    }
    
    
    final ImageGalleryPopup owner;
    
    
    
    @Override
    public void run()
    {
        ViewAnimUtils.showWithScale(owner.viewPager);
    }
}
