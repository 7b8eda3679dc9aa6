package com.brariro.activity.student;

import android.view.View;

class HomeActionListener implements View.OnClickListener {
    final StudentHomeActivity activity;

    HomeActionListener(StudentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.chatMenuPopup.dismiss();

        switch (v.getId()) {
            case 2131296468:
                this.activity.blockContact();
                return;
            default:
                return;
        }
    }
}
