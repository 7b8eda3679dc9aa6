/*
 * Finishes the gallery's slide-out. When the animation ends, it dismisses the popup and puts the
 * root view back at x = 0, so the content does not keep the moved position if the popup is shown
 * again.
 */
package com.brariro.popup;

import android.animation.Animator;

class DismissAnimatorListener implements Animator.AnimatorListener
{
    DismissAnimatorListener(ImageGalleryPopup popup)
    {
        owner = popup;
    }


    final ImageGalleryPopup owner;
    

    @Override
    public void onAnimationCancel(Animator animation)
    {
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        owner.dismiss();
        owner.rootView.setX(0);
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
    }
}
