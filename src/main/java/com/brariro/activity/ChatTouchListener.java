/*
 * On any touch of the view it listens to, hides the soft keyboard and all input menus.
 */
package com.brariro.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

    private final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        activity.hideKeyboard();
        activity.inputMenu.hideAllMenus();
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
