/*
 * Shows or hides the preview's top bar and select bar on each photo tap. While pendingSelect is
 * false both bars are hidden, while it is true both are shown, and the flag flips after either
 * branch, so successive taps alternate. The tapped position is ignored.
 */
package com.brariro.popup;

import android.view.View;

class ToggleVisibilityListener implements com.brariro.adapter.PhotoTapCallback
{
    ToggleVisibilityListener(PhotoPreviewPopup popup)
    {
        owner = popup;
    }

    final PhotoPreviewPopup owner;
    
    @Override
    public void onItemTap(int pos)
    {
        if (!owner.pendingSelect)
        {
            owner.topBar.setVisibility(View.INVISIBLE);
            owner.selectBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            owner.topBar.setVisibility(View.VISIBLE);
            owner.selectBar.setVisibility(View.VISIBLE);
        }
        owner.pendingSelect = !owner.pendingSelect;
    }
}
