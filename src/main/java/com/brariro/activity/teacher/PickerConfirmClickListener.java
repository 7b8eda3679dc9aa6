/*
 * Handles the bottom picker popup on the task screen. Every click closes it, and the confirm
 * button passes the popup's selected position to cancelCollection.
 */
package com.brariro.activity.teacher;

import android.view.View;
import android.view.View.OnClickListener;

import com.brariro.R;

//从收藏列表删除
class PickerConfirmClickListener implements OnClickListener {
    PickerConfirmClickListener(TeacherParticipateTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.bottomPopup.dismiss();
        switch (view.getId()) {
            case R.id.pager_picker_confirm:
                // The position is read after dismiss, which relies on the popup keeping its
                // selection once closed.
                final int position = this.activity.bottomPopup.getSelectedPosition();
                this.activity.cancelCollection(position);
                break;
        }
    }

    final TeacherParticipateTaskActivity activity;
}
