/*
 * Listens on the home screen's chat menu popup. It closes the popup on any click and blocks the
 * contact only when the confirm button was pressed.
 */
package com.brariro.activity.student;

import android.view.View;
import com.brariro.R;

class HomeActionListener implements View.OnClickListener {
    final StudentHomeActivity activity;

    HomeActionListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so cancel and confirm both close it.
        this.activity.chatMenuPopup.dismiss();

        switch (v.getId()) {
            case R.id.bt_sure:
                this.activity.blockContact();
                return;
            default:
                return;
        }
    }
}
